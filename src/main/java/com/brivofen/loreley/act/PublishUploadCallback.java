package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relays the upload outcome to the activity's handler: 101 with the ErrorInfo error, 102 with the
 * result.
 */
class PublishUploadCallback implements BaseAsyncTask.ResultCallback<String> {
    final PublishActivity activity;

    PublishUploadCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo info) {
        activity.handler.obtainMessage(101, info).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String pid = jsonObject.getString("pid");
            String photoUrl = jsonObject.getString("photo_url");

            // Index 0 holds pid and index 1 photo_url; readers of message 102 depend on this
            // order.
            String[] pidAndUrl = new String[2];
            pidAndUrl[0] = pid;
            pidAndUrl[1] = photoUrl;

            activity.handler.obtainMessage(102, pidAndUrl).sendToTarget();
        } catch (JSONException e) {
            // A body that is not JSON or lacks either key is posted as 101 with the same error
            // result type onError passes.
            activity.handler.obtainMessage(101, BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
