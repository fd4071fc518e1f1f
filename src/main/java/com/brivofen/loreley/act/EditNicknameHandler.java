/*
 * Receives EditNicknameSaveCallback's outcome. Code 101 passes the ErrorInfo to handleResponse.
 * Code 102, sent after the new profile is saved, closes the dialog, shows a success toast, sets
 * RESULT_OK and finishes with a fade-to-right transition. Other codes are ignored.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ErrorInfo;

class EditNicknameHandler extends Handler {
    final EditNicknameActivity activity;

    EditNicknameHandler(EditNicknameActivity editNicknameActivity) {
        this.activity = editNicknameActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 101:
                this.activity.handleResponse((ErrorInfo) message.obj, true);
                return;
            case 102:
                this.activity.dismissLoadingDialog();
                this.activity.showToast(this.activity.getResources().getString(R.string.modifySuccess));
                // Set before finishWithTransition, so the caller receives RESULT_OK.
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                return;
            default:
                return;
        }
    }
}
