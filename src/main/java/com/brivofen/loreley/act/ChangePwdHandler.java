/*
 * Applies the result of a password change on the activity's handler. 101 carries an ErrorInfo for
 * handleResponse, and 102 reports success: the loading dialog closes, a toast is shown and the
 * screen finishes with a fade.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ErrorInfo;

class ChangePwdHandler extends Handler {
    final ChangePwdActivity activity;

    ChangePwdHandler(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other code is ignored once the base Handler has seen it.
        switch (msg.what) {
            case 101:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            // 102 means the change succeeded. This path needs imService, which
            // ChangePwdImServiceConnection sets, to close the IM connection before the screen
            // exits.
            case 102:
                activity.dismissLoadingDialog();
                activity.imService.disconnect();

                activity.showToast(activity.getResources().getString(R.string.modifySuccess));
                activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                break;
        }
    }
}
