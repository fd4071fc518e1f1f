/*
 * Handler for results of the launcher's load callback. A success picks the login or the
 * registration screen from the button id it carries, and an error goes to handleResponse.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * What 101 carries a button id in obj, and 102 carries an ErrorInfo.
 */
class LauncherHandler extends Handler {
    final LauncherActivity activity;

    LauncherHandler(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                // The loading dialog closes before either screen starts.
                activity.dismissLoadingDialog();
                // obj must be the boxed Integer that the callback sent; any other type throws
                // ClassCastException.
                int viewId = (Integer) msg.obj;
                // Ids other than the two buttons only close the dialog and stay on the launcher.
                switch (viewId) {
                    case R.id.btn_login:
                        activity.startActivity(new Intent(activity.getBaseContext(), PwdLoginActivity.class));
                        activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, true);
                        break;
                    case R.id.btn_register:
                        activity.startActivity(new Intent(activity.getBaseContext(), SmsRegisterActivity.class));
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
