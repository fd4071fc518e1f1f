/*
 * Applies SettingPwdCallback's messages on the activity's handler. 103 means the password was set,
 * and the user moves on to ConsummateInfoActivity. 101 carries an ErrorInfo for handleResponse.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ErrorInfo;

class SettingPwdHandler extends Handler {
    final SettingPwdActivity activity;

    SettingPwdHandler(SettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 103:
                activity.dismissLoadingDialog();
                Intent intent = new Intent(activity, ConsummateInfoActivity.class);
                activity.startActivity(intent);
                // The result is set before finishing, so the screen that started this one receives
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, true);
                break;
            case 101:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
        }
    }
}
