package com.brivofen.loreley.act;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.data.SigninRecord;

class SignRecordsCallback implements BaseAsyncTask.ResultCallback<String> {
    final SignActivity activity;

    SignRecordsCallback(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {}

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        // Request errors and parse failures both reach the handler as 111.
        activity.handler.obtainMessage(111, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        JSONArray array;
        try {
            array = new JSONArray(result);
            JSONObject item;
            List<SigninRecord> records = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                item = array.getJSONObject(i);
                // If an item fails to parse, nothing is shown and 111 is sent.
                SigninRecord sr = new SigninRecord(item);
                records.add(sr);
            }
            // 112 is posted only after every item has been parsed; the handler replaces
            // activity.signRecords with them, so a reconnect does not count the history twice.
            activity.handler.obtainMessage(112, records).sendToTarget();
        } catch (JSONException e) {
            // A malformed body is posted as 111 with the same error result type onError passes.
            activity.handler.obtainMessage(111, -528647499, -528647499,
                    BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {}
}
