/*
 * Sets the host's unread badge through a MainDbLoadThread, showing counts of 100 or more as 99+.
 */
package com.brivofen.loreley.act;

class BadgeCountRunnable implements Runnable
{
    final MainDbLoadThread owner;
    final int count;
    
    BadgeCountRunnable(MainDbLoadThread thread, int count) {
        super();
         owner = thread;

         this.count = count;
    }

    @Override
    public void run() {
        // For example, 150 shows the text 99+, while 99 goes through setBadgeCount.
        if(count >= 100) {
           owner.host.badgeView.setText("99+");
        } else {
           owner.host.badgeView.setBadgeCount(count);
        }

    }
    }
