package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

import com.brivofen.loreley.data.ErrorInfo;

/**
 * Dispatches by message code: 201 shows an error, 202 refreshes the tabs, and 204 forwards a
 * position.
 */
class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 202:
            this.activity.refreshBadge();
            // The message fragment may not exist yet, so only the tabs refresh then.
            if(this.activity.msgFragment != null) {
               this.activity.msgFragment.refresh();
            }
            break;
        case 204:
            // Forward the position to the fragment of the current tab
            String tag = this.activity.tabManager.getCurrentTag();
            if(tag != null) {
                // Stays -1 for any other tag, so the position is dropped.
                byte tabIndex = -1;
                switch(tag) {
                case "MotionFragment":
                    tabIndex = 1;
                    break;
                case "HomeFragment":
                    tabIndex = 0;
                }

                switch(tabIndex) {
                case 0:
                   this.activity.homeFragment.updateProgress(message.arg1, message.arg2);
                    break;
                case 1:
                   this.activity.motionFragment.updateProgress(message.arg1, message.arg2);
                }
            }
            break;
        // obj must be an ErrorInfo, or the cast throws.
        case 201:
           this.activity.handleResponse((ErrorInfo)message.obj, true);
        }

    }
}
