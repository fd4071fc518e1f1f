/*
 * Applies the result of saving the profile on the UI thread. Code 101 passes the error to
 * handleResponse. Code 102 closes the loading dialog, starts MainActivity and finishes this screen
 * with a fade-to-left transition. Both codes come from ConsummateHttpCallback.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ErrorInfo;

class ConsummateHandler extends Handler {
    final ConsummateInfoActivity activity;

    ConsummateHandler(ConsummateInfoActivity consummateinfoactivity) {
        super();
        activity = consummateinfoactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 101://保存信息失败
                activity.handleResponse((ErrorInfo) message.obj, true);
                break;
            case 102://保存信息成功
                activity.dismissLoadingDialog();
                activity.startActivity(new Intent(activity.getBaseContext(), MainActivity.class));
                activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, true);
                break;
        }
    }
}
