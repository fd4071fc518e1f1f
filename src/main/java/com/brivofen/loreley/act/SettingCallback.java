/*
 * Turns the outcome of a settings-screen task into messages for SettingHandler. An error becomes
 * 100 with its ErrorInfo, and a success becomes 101, which logs the user out.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

class SettingCallback implements BaseAsyncTask.ResultCallback {
    final SettingActivity activity;

    SettingCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {}

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        activity.handler.obtainMessage(100, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, Object result) {
        // The result value is dropped, because the handler acts only on the code.
        activity.handler.obtainMessage(101).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {}
}
