/*
 * Handles messages for WebsAct on the handler's thread. Only code 100000 has an effect, dismissing
 * the loading popup, and all other codes are ignored.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

class WebsHandler extends Handler {
    final WebsAct activity;

    WebsHandler(WebsAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100000:
                this.activity.dismissLoadingPopup();
                return;
            default:
                return;
        }
    }
}
