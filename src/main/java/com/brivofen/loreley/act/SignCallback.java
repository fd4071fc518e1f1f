/*
 * Handles the reply to the sign-in request. An error posts 101 with its ErrorInfo. A success marks
 * the user as signed in, appends a record for now to the activity's list, and posts 102 so the
 * handler can redraw the button and the signed-day count.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.data.SigninRecord;

class SignCallback implements BaseAsyncTask.ResultCallback<String> {
    final SignActivity activity;

    SignCallback(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {}

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        activity.handler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        // 添加签到记录
        LoreleyApp app = (LoreleyApp) activity.getApplication();
        app.updateUserField("is_signined", "yes");
        // The time is stored in whole seconds, so 12,345 ms becomes "12". The record is added
        // before 102 is posted, so showSignedDays counts it.
        activity.signRecords.add(new SigninRecord(null, String.valueOf(System.currentTimeMillis() / 1000)));
        activity.handler.obtainMessage(102, result).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {}
}
