/*
 * Receives one page of MotionFragment's feed. onStart raises the fragment's loading flag, and both
 * success and failure go to MotionHandler, which lowers the flag again. The refresh choice, fixed
 * when the callback was created, rides along so the handler knows whether to replace the list or
 * append to it.
 */
package com.brivofen.loreley.frag;

import org.json.JSONArray;
import org.json.JSONException;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.MotionData;
import com.brivofen.loreley.data.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses one page of the feed and hands it to MotionHandler as 100 (arg1 1 on a refresh); errors
 * go as 101.
 */
class LoadCallback implements BaseAsyncTask.ResultCallback<String> {
    final MotionFragment fragment;
    final boolean refresh;

    LoadCallback(MotionFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
        // Raised when the task starts and lowered only by MotionHandler's 100 and 101 cases.
        fragment.loading = true;
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        fragment.handler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        try {
            JSONArray array = new JSONArray(result);
            List<MotionData> items = new ArrayList<MotionData>();
            for (int i = 0; i < array.length(); i++) {
                items.add(new MotionData(array.getJSONObject(i).toString()));
            }
            // arg1 is 1 for a pull-to-refresh and 0 for a next-page load; arg2 is unused. For
            // example, a refresh that returns 20 rows sends what 100, arg1 1, and a 20-item list
            // as obj.
            fragment.handler.obtainMessage(100, refresh ? 1 : 0, 0, items).sendToTarget();
        } catch (JSONException e) {
            // A reply that is not an array, or holds a non-object element, is reported as 101 from
            // the raw text, the same way a network failure is.
            fragment.handler.obtainMessage(101, BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
