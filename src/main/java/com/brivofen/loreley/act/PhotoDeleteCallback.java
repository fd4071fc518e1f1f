/*
 * Receives the outcome of a photo delete request for PhotoDetailActivity. It turns that outcome
 * into a message on the activity's handler, so the reaction runs on the handler's thread and not
 * on the thread that called back.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Raw ResultCallback: the result is ignored, so its type does not matter.
 */
class PhotoDeleteCallback implements BaseAsyncTask.ResultCallback {
    final PhotoDetailActivity activity;

    PhotoDeleteCallback(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Start and finish need no action. Only the success and error messages reach the activity.
     */
    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onSuccess(BaseAsyncTask task, Object result) {
       // 701 on success, 700 with the ErrorInfo on error.
       this.activity.handler.obtainMessage(701).sendToTarget();
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
       this.activity.handler.obtainMessage(700, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
