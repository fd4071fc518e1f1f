package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ImageDetailData;
import com.brivofen.loreley.data.ErrorInfo;

import org.json.JSONException;

/**
 * Turns the upload response into a PhotoEntity and posts 102.
 */
class ListenRecordLoadCallback implements BaseAsyncTask.ResultCallback<String> {
    final ListenRecordAct activity;

    ListenRecordLoadCallback(ListenRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String data) {
        try {
            ImageDetailData.PhotoEntity photoEntity = new ImageDetailData.PhotoEntity(data);
            activity.handler.obtainMessage(102, photoEntity)
                    .sendToTarget();
        } catch (JSONException e) {
            // A body that fails to parse posts 101 with BaseAsyncTask.dataErrorResult(). That is
            // the same code used for error results, and the handler sends it to handleResponse.
            activity.handler.obtainMessage(101, BaseAsyncTask.dataErrorResult(data))
                    .sendToTarget();
        }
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
