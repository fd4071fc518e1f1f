package com.brivofen.loreley.act;

/**
 * Sets the activity badge from a captured count; 100 and above is capped to the text "99+".
 */
class MainBadgeRunnable implements Runnable {
    final MainActivity activity;
    final int unreadNums2;

    MainBadgeRunnable(MainActivity activity, int unreadNums2) {
        this.activity = activity;
        this.unreadNums2 = unreadNums2;
    }

    @Override
    public void run() {
        if(this.unreadNums2 >= 100) {
            this.activity.badgeView.setText("99+");
        } else {
            this.activity.badgeView.setBadgeCount(this.unreadNums2);
        }

    }
}
