/*
 * Turns the SMS captcha request result into handler messages for SmsRegisterActivity. Success
 * posts 101, which starts the captcha countdown, and an error posts 102. onStart and onFinish do
 * nothing.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

class SmsRegisterRequestCallback implements BaseAsyncTask.ResultCallback<String> {
    final SmsRegisterActivity activity;

    SmsRegisterRequestCallback(SmsRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseAsyncTask baseAsyncTask, String content) {
        // Nothing from the response body is used, only the fact that the request succeeded.
        this.activity.handler.obtainMessage(101).sendToTarget();
    }

    @Override
    public void onError(BaseAsyncTask baseAsyncTask, ErrorInfo error) {
        // The ErrorInfo travels in obj for the 102 branch.
        this.activity.handler.obtainMessage(102, error).sendToTarget();
    }

    @Override
    public void onStart(BaseAsyncTask baseAsyncTask) {
    }

    @Override
    public void onFinish(BaseAsyncTask baseAsyncTask) {
    }
}
