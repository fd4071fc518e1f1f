/*
 * Keeps the splash shown for at least delayMillis from startTime. Message 100 either launches the
 * next screen at once or schedules 101 for the remaining time, and 101 always launches it.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                // If the activity is already finishing, 100 does nothing.
                if (!this.activity.isFinishing()) {
                    // For example, with delayMillis 2000, 500 ms elapsed posts 101 after 1500 ms,
                    // while 2500 ms elapsed launches at once.
                    long diff = System.currentTimeMillis() - this.activity.startTime;
                    if (diff < this.activity.delayMillis) {
                        Message msg2 = new Message();
                        msg2.what = 101;
                        this.activity.handler.sendMessageDelayed(msg2, this.activity.delayMillis - diff);
                        return;
                    }
                    this.activity.launchNext();
                    return;
                }
                return;
            case 101:
                this.activity.launchNext();
                return;
            default:
                return;
        }
    }
}
