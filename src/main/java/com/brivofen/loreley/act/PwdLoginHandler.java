package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Runs on the looper of the thread that created it. In this screen 101 means login succeeded and
 * 102 carries an ErrorInfo.
 */
class PwdLoginHandler extends Handler {
    final PwdLoginActivity activity;

    PwdLoginHandler(PwdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                activity.dismissLoadingDialog();
                // The server tells whether the profile still has to be completed
                String needFulfillProfile = (String) msg.obj;
                // Any value other than "yes" or "no" dismisses the dialog but leaves this screen
                // open.
                switch (needFulfillProfile) {
                    case "yes":
                        activity.startActivity(new Intent(activity, ConsummateInfoActivity.class));
                        activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, true);
                        break;
                    case "no":
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, true);
                        break;
                }
                break;
            case 102:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
        }
    }
}
