/*
 * Shows MainActivity's unread count on its badge view, with any count of 100 or more shown as the
 * fixed text 99+.
 */
package com.brivofen.loreley.act;

class MainBadgeRunnable implements Runnable {
    final MainActivity activity;
    final int unreadCount;

    MainBadgeRunnable(MainActivity activity, int unreadCount) {
        this.activity = activity;
        this.unreadCount = unreadCount;
    }

    @Override
    public void run() {
        if(this.unreadCount >= 100) {
            this.activity.badgeView.setText("99+");
        } else {
            this.activity.badgeView.setBadgeCount(this.unreadCount);
        }

    }
}
