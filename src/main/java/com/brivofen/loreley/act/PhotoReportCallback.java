/*
 * Forwards the outcome of the report request to PhotoDetailActivity's handler without parsing it,
 * and leaves reading the text to the handler.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Sends 501 with the raw result text on success and 500 with the ErrorInfo on error.
 */
class PhotoReportCallback implements BaseAsyncTask.ResultCallback<String> {
    final PhotoDetailActivity activity;

    PhotoReportCallback(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
       // The result is passed on as it is. Nothing is checked here, so even an empty response
       // counts as success.
       this.activity.handler.obtainMessage(501, result).sendToTarget();
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
       this.activity.handler.obtainMessage(500, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
