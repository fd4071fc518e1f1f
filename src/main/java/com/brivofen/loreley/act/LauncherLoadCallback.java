package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Raw ResultCallback, so the success data is ignored. Success posts 101 with buttonId as obj, and
 * the handler compares that value with button ids. Errors post 102.
 */
class LauncherLoadCallback implements BaseAsyncTask.ResultCallback {
    final LauncherActivity activity;
    final int buttonId;

    LauncherLoadCallback(LauncherActivity activity, int buttonId) {
        this.activity = activity;
        this.buttonId = buttonId;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onSuccess(BaseAsyncTask task, Object data) {
        activity.handler.obtainMessage(101, buttonId)
                .sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        activity.handler.obtainMessage(102, error)
                .sendToTarget();
    }
}
