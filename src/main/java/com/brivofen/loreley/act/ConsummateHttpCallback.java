/*
 * Stores the profile returned after a save into the spNameUser preferences, then signals success
 * with code 102. Request failures and unreadable bodies are reported as code 101. The string
 * fields uid, nickname, city, gender, the two avatar urls and is_signined, and the int fields
 * photos_count, favourite and credit, must all be present, because any missing key throws.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ConsummateHttpCallback implements BaseAsyncTask.ResultCallback<String> {
    final ConsummateInfoActivity activity;

    ConsummateHttpCallback(ConsummateInfoActivity consummateinfoactivity) {
        activity = consummateinfoactivity;
    }

    @Override
    public void onStart(BaseAsyncTask baseasynctask) {
    }

    @Override
    public void onError(BaseAsyncTask baseasynctask, ErrorInfo error) {
        activity.handler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask baseasynctask, String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            // Keys are written one at a time. If a later field is missing, the earlier ones are
            // already stored. For example, a body without credit still saves uid through favourite
            // but reports 101.
            PreferenceUtils.putString(activity.getBaseContext(), "spNameUser", "my_uid", jsonobject.getString("uid"));
            PreferenceUtils.putString(activity.getBaseContext(), "spNameUser", "nickname", jsonobject.getString("nickname"));
            PreferenceUtils.putString(activity.getBaseContext(), "spNameUser", "city", jsonobject.getString("city"));
            PreferenceUtils.putString(activity.getBaseContext(), "spNameUser", "gender", jsonobject.getString("gender"));
            PreferenceUtils.putString(activity.getBaseContext(), "spNameUser", "avatar_url", jsonobject.getString("avatar_url"));
            PreferenceUtils.putString(activity.getBaseContext(), "spNameUser", "avatar_thumb_url", jsonobject.getString("avatar_thumb_url"));
            PreferenceUtils.putString(activity.getBaseContext(), "spNameUser", "is_signined", jsonobject.getString("is_signined"));
            PreferenceUtils.putInt(activity.getBaseContext(), "spNameUser", "photos_count", jsonobject.getInt("photos_count"));
            PreferenceUtils.putInt(activity.getBaseContext(), "spNameUser", "favourite", jsonobject.getInt("favourite"));
            PreferenceUtils.putInt(activity.getBaseContext(), "spNameUser", "credit", jsonobject.getInt("credit"));
            // Sent only after every write, so MainActivity starts with the stored profile in
            // place.
            activity.handler.obtainMessage(102).sendToTarget();
        } catch (JSONException jsonexception) {
            // The error has no raw body attached.
            activity.handler.obtainMessage(101, new ErrorInfo(-528647499, null, null, BaseAsyncTask.dataErrorMessage(), null)).sendToTarget();
            return;
        }
    }

    @Override
    public void onFinish(BaseAsyncTask baseasynctask) {
    }
}
