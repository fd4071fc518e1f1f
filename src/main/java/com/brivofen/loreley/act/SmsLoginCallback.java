/*
 * Handles the reply to the SMS-code login. On success the token, the uid and a logged-in flag go
 * to the user preferences, and 202 is posted with the need_fulfill_profile value so
 * SmsLoginHandler can choose the next screen. A request error or a body that fails to parse is
 * posted as 201 with an ErrorInfo.
 */
package com.brivofen.loreley.act;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

class SmsLoginCallback implements BaseAsyncTask.ResultCallback<String> {
    final SmsLoginActivity activity;

    SmsLoginCallback(SmsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {}

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        activity.handler.obtainMessage(201, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        JSONObject root;
        try {
            root = new JSONObject(result);
            // Every key is read before anything is stored, so a reply lacking one stores nothing.
            String token = root.getString("access_token");
            String uid = root.getString("uid");
            String needFulfillProfile = root.getString("need_fulfill_profile");
            PreferenceUtils.putString(activity.getBaseContext(), "spNameUser",
                    "access_token", token);
            PreferenceUtils.putString(activity.getBaseContext(), "spNameUser",
                    "my_uid", uid);
            PreferenceUtils.putBoolean(activity.getBaseContext(), "spNameUser",
                    "isLogined", true);

            // The value is passed as its raw string. The handler acts only on "no" and "yes", so
            // any other value leaves this screen open with the loading dialog closed.
            activity.handler.obtainMessage(202, needFulfillProfile).sendToTarget();
        } catch (JSONException e) {
            // The trace is only printed. The user sees whatever the handler does with the 201 that
            // follows.
            e.printStackTrace();
            activity.handler.obtainMessage(201,
                    BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {}
}
