package com.brivofen.loreley.act;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.PhotoInfo;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

class SmsLoginCallback implements BaseAsyncTask.ResultCallback<String> {
    final SmsLoginActivity activity;

    SmsLoginCallback(SmsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {}

    @Override
    public void onError(BaseAsyncTask task, PhotoInfo error) {
        activity.handler.obtainMessage(201, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        JSONObject root;
        try {
            root = new JSONObject(result);
            // Both values are stored before 202 is posted, so the next screen can read them.
            PreferenceUtils.putString2(activity.getBaseContext(), "spNameUser",
                    "access_token", root.getString("access_token"));
            PreferenceUtils.putString2(activity.getBaseContext(), "spNameUser",
                    "my_uid", root.getString("uid"));
            PreferenceUtils.putBoolean2(activity.getBaseContext(), "spNameUser",
                    "isLogined", true);

            activity.handler.obtainMessage(202,
                    root.getString("need_fulfill_profile")).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.obtainMessage(201,
                    BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {}
}
