/*
 * Handles the upgrade-check reply for the settings screen. A body that parses as a JSON object is
 * wrapped in UpgradeData and posted as 201 for the upgrade dialog. A request error, or a body that
 * is not a JSON object, is posted as 200 and reaches handleResponse.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.data.UpgradeData;

import org.json.JSONException;
import org.json.JSONObject;

class SettingUpgradeCallback implements BaseAsyncTask.ResultCallback<String> {
    final SettingActivity activity;

    SettingUpgradeCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {}

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        activity.handler.obtainMessage(200, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        UpgradeData data;
        try {
            data = new UpgradeData(new JSONObject(result));
            // 201 is posted only after UpgradeData is built, so the handler never receives a
            // partly parsed result.
            activity.handler.obtainMessage(201, data).sendToTarget();
        } catch (JSONException e) {
            // The handler casts the obj of 200 to ErrorInfo, so this result must have the same
            // type that onError passes.
            activity.handler.obtainMessage(200,
                    BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {}
}
