/*
 * Applies EditGenderSaveCallback's results on the thread whose looper this handler was created on.
 * The callback posts 100 or 101 here, and the handler then drives the activity's dialog, toast and
 * exit.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Codes must match EditGenderSaveCallback. 100 means saved: dismiss, toast and finish. 101 passes
 * the ErrorInfo to handleResponse. Other codes are ignored.
 */
class EditGenderHandler extends Handler {
    final EditGenderActivity activity;

    EditGenderHandler(EditGenderActivity editGenderActivity) {
        this.activity = editGenderActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 100:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getResources().getString(R.string.modifySuccess));
                // By this point EditGenderSaveCallback has already set RESULT_OK, because it calls
                // setResult before posting 100.
                this.activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                return;
            case 101:
                this.activity.handleResponse((ErrorInfo) message.obj, true);
                return;
            default:
                return;
        }
    }
}
