/*
 * Reports the nickname save task to EditNicknameHandler. An error is posted as 101 with its
 * ErrorInfo, and a success as 102 after the returned profile string is saved and the profile is
 * fetched with true.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

class EditNicknameSaveCallback implements BaseAsyncTask.ResultCallback<String> {
    final EditNicknameActivity activity;

    EditNicknameSaveCallback(EditNicknameActivity editNicknameActivity) {
        this.activity = editNicknameActivity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {

    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        this.activity.handler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        ((LoreleyApp) this.activity.getApplication()).saveUserProfile(result);
        ((LoreleyApp) this.activity.getApplication()).getUserProfile(true);
        // Posted only after the profile is saved and fetched again, so the stored profile already
        // holds the new nickname when the handler closes the screen.
        this.activity.handler.obtainMessage(102).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {

    }
}
