/*
 * Receives the result of a report request made from ChatMsgListActivity. Results become handler
 * messages, so the activity's handler does the work on its own thread. Unlike the photo callbacks,
 * this one sends the raw response string along as obj.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Passes results to the activity handler without parsing.
 */
class SpamReportCallback implements BaseAsyncTask.ResultCallback<String> {
    final ChatMsgListActivity activity;

    SpamReportCallback(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask baseAsyncTask) {
    }

    @Override
    public void onSuccess(BaseAsyncTask baseAsyncTask, String result) {
        // The response goes out as 132 and errors as 131.
        activity.handler.obtainMessage(132, result).sendToTarget();
    }

    @Override
    public void onError(BaseAsyncTask baseAsyncTask, ErrorInfo error) {
        // The ErrorInfo travels as obj. The handler tells the two cases apart only by the what
        // code.
        activity.handler.obtainMessage(131, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask baseAsyncTask) {
    }
}
