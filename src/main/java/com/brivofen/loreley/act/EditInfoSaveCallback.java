/*
 * Handles the profile save task for EditInfoActivity. On success the returned string is saved as
 * the user profile and the profile is fetched with true, then 501 goes to the handler with
 * imagePath. Errors go as 500 with their ErrorInfo.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

class EditInfoSaveCallback implements BaseAsyncTask.ResultCallback<String> {
    final EditInfoActivity activity;
    /**
     * Set at construction and sent as the obj of the 501 message.
     */
    final String imagePath;

    EditInfoSaveCallback(EditInfoActivity editInfoActivity, String imagePath) {
        this.activity = editInfoActivity;
        this.imagePath = imagePath;
    }

    @Override
    public void onStart(BaseAsyncTask task) {

    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        this.activity.handler.obtainMessage(500, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        ((LoreleyApp) this.activity.getApplication()).saveUserProfile(result);
        ((LoreleyApp) this.activity.getApplication()).getUserProfile(true);
        this.activity.handler.obtainMessage(501, this.imagePath).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {

    }
}
