/*
 * Handles the request that sends an SMS code. A success posts 101, which starts the resend
 * countdown, and an error posts 102 with its ErrorInfo.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

class SmsLoginCodeCallback implements BaseAsyncTask.ResultCallback<String> {
    final SmsLoginActivity activity;

    SmsLoginCodeCallback(SmsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {}

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        activity.handler.obtainMessage(102, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        // The body of a successful reply is not read; only the fact of success matters here.
        activity.handler.obtainMessage(101).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {}
}
