/*
 * Stores per-API availability flags from a server reply in the spNameUser preferences; only
 * onSuccess acts, so start, error and finish events leave stored values unchanged.
 */
package com.brivofen.app.loreley.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

 class ApiStatusCallback implements BaseAsyncTask.ResultCallback<String> {
    final NoTitleFragAct activity;

    ApiStatusCallback(NoTitleFragAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {

    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo errorInfo) {

    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        // The result must be a JSON array of objects with api_name, disabled and reason; a
        // JSONException ends the loop, and entries already written stay. Example:
        // [{"api_name":"list","disabled":"1","reason":"r"}] stores list=1 and list/reason=r.
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PreferenceUtils.putString(
                        activity,
                        "spNameUser",
                        jsonObject.getString("api_name"),
                        jsonObject.getString("disabled")
                );
                PreferenceUtils.putString(
                        activity,
                        "spNameUser",
                        jsonObject.getString("api_name").trim() + "/reason",
                        jsonObject.getString("reason")
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {

    }
}
