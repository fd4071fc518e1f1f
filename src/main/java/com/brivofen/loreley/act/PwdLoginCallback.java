/*
 * Parses the login reply from a BaseAsyncTask, saves the access token, uid and a logged-in flag in
 * the spNameUser preferences, and reports to PwdLoginActivity's handler so the screen reacts on
 * the handler's thread. The start and finish callbacks do nothing.
 */
package com.brivofen.loreley.act;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

/**
 * Stores the login result and reports through the handler: 101 with need_fulfill_profile, 102 with
 * an ErrorInfo.
 */
class PwdLoginCallback implements BaseAsyncTask.ResultCallback<String> {
    final PwdLoginActivity activity;

    PwdLoginCallback(PwdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {}

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        // Task failures go straight to the handler unchanged; nothing in preferences is touched.
        activity.handler.obtainMessage(102, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Every key is read before anything is stored, so a reply lacking one stores nothing.
            String token = jsonObject.getString("access_token");
            String uid = jsonObject.getString("uid");
            String needFulfillProfile = jsonObject.getString("need_fulfill_profile");

            PreferenceUtils.putString(activity.getBaseContext(),
                    "spNameUser",
                    "access_token",
                    token);

            PreferenceUtils.putString(activity.getBaseContext(),
                    "spNameUser",
                    "my_uid",
                    uid);

            // isLogined is written last, after the token and uid are stored.
            PreferenceUtils.putBoolean(activity.getBaseContext(),
                    "spNameUser",
                    "isLogined",
                    true);

            // need_fulfill_profile is passed as a raw string; PwdLoginHandler acts only on "yes"
            // and "no".
            activity.handler.obtainMessage(101, needFulfillProfile).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure becomes a 102 with a fixed code and the shared data-error message, so
            // the activity treats it like any other failed login.
            activity.handler.obtainMessage(102,
                    new ErrorInfo(-528647499,
                            BaseAsyncTask.dataErrorMessage(), null, null, null))
                    .sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {}
}
