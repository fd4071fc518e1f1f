/*
 * Parses the spam-reason response, a JSON array, into a list of strings and posts it to
 * SpamInfoAct's handler as 101. Text that does not parse becomes a data error and is posted as
 * 100, the same code a request error uses.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

class SpamInfoRequestCallback implements BaseAsyncTask.ResultCallback<String> {
    final SpamInfoAct activity;

    SpamInfoRequestCallback(SpamInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseAsyncTask baseAsyncTask, String responseText) {
        try {
            // The reasons are parsed here and handed to the handler, which adds them to the list
            // on the UI thread.
            JSONArray array = new JSONArray(responseText);
            List<String> parsed = new ArrayList<>();
            // getString coerces each element to a string. An empty array yields an empty list,
            // which still posts 101.
            for (int i = 0; i < array.length(); i++) parsed.add(array.getString(i));
            this.activity.handler.obtainMessage(101, parsed).sendToTarget();
        } catch (JSONException e) {
            // A failure at any element drops the partly built list, and only the error is posted.
            this.activity.handler.obtainMessage(100, BaseAsyncTask.dataErrorResult(responseText)).sendToTarget();
        }
    }

    @Override
    public void onError(BaseAsyncTask baseAsyncTask, ErrorInfo error) {
        this.activity.handler.obtainMessage(100, error).sendToTarget();
    }

    @Override
    public void onStart(BaseAsyncTask baseAsyncTask) {
    }

    @Override
    public void onFinish(BaseAsyncTask baseAsyncTask) {
    }
}
