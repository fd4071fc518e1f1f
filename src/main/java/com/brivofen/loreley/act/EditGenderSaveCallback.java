/*
 * Handles the outcome of the gender save task. An error posts 101 with its ErrorInfo. A success
 * sets RESULT_OK, writes the activity's gender into the app's "gender" user field and posts 100,
 * both to the activity's handler.
 */
package com.brivofen.loreley.act;

import android.app.Activity;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

class EditGenderSaveCallback implements BaseAsyncTask.ResultCallback {
    final EditGenderActivity activity;

    EditGenderSaveCallback(EditGenderActivity editGenderActivity) {
        this.activity = editGenderActivity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {

    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        this.activity.handler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, Object result) {
        // Set before the message is posted, so the result is in place by the time the handler
        // finishes the activity.
        this.activity.setResult(Activity.RESULT_OK);
        ((LoreleyApp) this.activity.getApplication()).updateUserField("gender", this.activity.gender);
        this.activity.handler.obtainMessage(100).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {

    }
}
