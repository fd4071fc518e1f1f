/*
 * Merges a new city into the stored user profile. The city from the response is put into the
 * profile's raw JSON, the result is saved and the profile is fetched with true, then 601 tells
 * EditInfoHandler to show it. Errors reach the handler as 500.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

class EditInfoCityCallback implements BaseAsyncTask.ResultCallback<String> {
    final EditInfoActivity activity;

    EditInfoCityCallback(EditInfoActivity editInfoActivity) {
        this.activity = editInfoActivity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {

    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        this.activity.handler.obtainMessage(500, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        try {
            // The result needs a "city" string; if it is missing or the text is not JSON, the
            // JSONException is only printed and nothing is saved.
            JSONObject mJson = new JSONObject(result);
            ((LoreleyApp) this.activity.getApplication()).saveUserProfile(new JSONObject(((LoreleyApp) this.activity.getApplication()).getUserProfile(false).getRawJson()).put("city", mJson.getString("city")).toString());
            ((LoreleyApp) this.activity.getApplication()).getUserProfile(true);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        // Sent even after a JSONException, so the handler then shows whatever city is already
        // stored.
        this.activity.handler.obtainMessage(601).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {

    }
}
