/*
 * Handles the reply to a password-change request. On success it parses the JSON body, stores
 * access_token and uid in the "spNameUser" preferences, and posts 102 to the activity's handler. A
 * body that does not parse is turned into a data error and, like a request error, is posted as 101
 * with an ErrorInfo. onStart and onFinish do nothing.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePwdRequestCallback implements BaseAsyncTask.ResultCallback<String> {
    final ChangePwdActivity activity;

    ChangePwdRequestCallback(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseAsyncTask baseAsyncTask, String content) {
        try {
            JSONObject json = new JSONObject(content);
            // The token is written before "uid" is read, so a reply without "uid" leaves the new
            // token stored and still ends in the 101 branch.
            PreferenceUtils.putString(this.activity.getBaseContext(), "spNameUser", "access_token", json.getString("access_token"));
            PreferenceUtils.putString(this.activity.getBaseContext(), "spNameUser", "my_uid", json.getString("uid"));
            // Message 102 carries no data, since the values are already in preferences.
            this.activity.handler.obtainMessage(102).sendToTarget();
        } catch (JSONException e) {
            // dataErrorResult wraps the raw body so the handler gets an ErrorInfo, as it does on
            // the error path.
            this.activity.handler.obtainMessage(101, BaseAsyncTask.dataErrorResult(content)).sendToTarget();
        }
    }

    @Override
    public void onError(BaseAsyncTask baseAsyncTask, ErrorInfo error) {
        this.activity.handler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onStart(BaseAsyncTask baseAsyncTask) {
    }

    @Override
    public void onFinish(BaseAsyncTask baseAsyncTask) {
    }
}
