/*
 * Receives the result of a photo exchange request and reports it to PhotoDetailActivity as handler
 * messages. The reaction therefore runs on the handler's thread, and only the message code tells
 * the activity which outcome occurred.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Reports exchange results to the handler: 302 on success, 301 with the ErrorInfo on error.
 */
class PhotoExchangeCallback implements BaseAsyncTask.ResultCallback<String> {
    final PhotoDetailActivity activity;

    PhotoExchangeCallback(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Start and finish send nothing, so the activity hears about one event per request.
     */
    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
       // The result text is not passed on.
       this.activity.handler.obtainMessage(302).sendToTarget();
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
       // obtainMessage(what, obj) places the ErrorInfo in obj, and the handler has to cast it back
       // to read its code and texts.
       this.activity.handler.obtainMessage(301, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
