package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Moves task results onto the activity's handler so the UI work runs on its thread. Success posts
 * 102, and an error posts 101.
 */
class FeedbackResultCallback implements BaseAsyncTask.ResultCallback<String> {
    final FeedbackAct activity;

    FeedbackResultCallback(FeedbackAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String data) {
        activity.handler.obtainMessage(102)
                .sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        activity.handler.obtainMessage(101, error)
                .sendToTarget();
    }
}
