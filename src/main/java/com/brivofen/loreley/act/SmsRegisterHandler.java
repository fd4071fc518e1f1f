package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

import com.brivofen.loreley.data.ErrorInfo;

class SmsRegisterHandler extends Handler {
    final SmsRegisterActivity activity;

    SmsRegisterHandler(SmsRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 101 is sent by the request callback on success and starts the countdown; 102 carries a
        // ErrorInfo error result.
        switch (msg.what) {
            case 101:
                this.activity.captchaTimer.start();
                return;
            case 102:
                this.activity.handleResponse((ErrorInfo) msg.obj, false);
                return;
            default:
                return;
        }
    }
}
