/*
 * Receives the result of a like request and reports it to PhotoDetailActivity through its handler.
 * Because the outcome arrives as a message, the activity updates on the handler's thread,
 * whichever thread the task calls back on.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Reports like results to the handler: 202 on success, 201 with the ErrorInfo on error.
 */
class PhotoLikeCallback implements BaseAsyncTask.ResultCallback<String> {
    final PhotoDetailActivity activity;

    PhotoLikeCallback(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Start and finish send nothing, so each request yields exactly one success or error message.
     */
    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
       // The result text is not passed on.
       this.activity.handler.obtainMessage(202).sendToTarget();
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
       // The ErrorInfo travels as the message obj, so the handler for 201 can read its code and
       // alert texts.
       this.activity.handler.obtainMessage(201, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
