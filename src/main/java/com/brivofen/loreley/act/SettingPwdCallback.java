/*
 * Handles the reply to the password-setting request. A body that parses is read for the token and
 * the uid, which are saved to the user preferences with a logged-in flag, and then 103 is posted.
 * A request error or a body that fails to parse is posted as 101 with an ErrorInfo.
 */
package com.brivofen.loreley.act;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

class SettingPwdCallback implements BaseAsyncTask.ResultCallback<String> {
    final SettingPwdActivity activity;

    SettingPwdCallback(SettingPwdActivity activity) {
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
        JSONObject root;
        try {
            root = new JSONObject(result);
            // Each value is stored as soon as it is read. If "uid" is missing, getString throws
            // after the token has already been saved, and isLogined stays unset.
            PreferenceUtils.putString(activity.getBaseContext(), "spNameUser",
                    "access_token", root.getString("access_token"));
            PreferenceUtils.putString(activity.getBaseContext(), "spNameUser",
                    "my_uid", root.getString("uid"));
            PreferenceUtils.putBoolean(activity.getBaseContext(), "spNameUser",
                    "isLogined", true);
            // The raw body is attached, although SettingPwdHandler's case 103 does not read it.
            activity.handler.obtainMessage(103, result).sendToTarget();
        } catch (JSONException e) {
            // A malformed body is posted as 101 with the same error result type onError passes.
            activity.handler.obtainMessage(101, -528647499, -528647499,
                    BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {}
}
