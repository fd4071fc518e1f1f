/*
 * Parses the follow list response off the UI thread and hands the outcome to the activity's
 * handler. A list of OtherUserInfo goes as message 102. An ErrorInfo goes as message 101 when the
 * request fails or the body is not a JSON array. Every element is built with 1 as the second
 * constructor argument.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.im.extra.OtherUserInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

class CollectHttpCallback implements BaseAsyncTask.ResultCallback<String> {
    final CollectListActivity activity;

    CollectHttpCallback(CollectListActivity collectlistactivity) {
        activity = collectlistactivity;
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
            JSONArray jsonarray = new JSONArray(s);
            // The list is handed to the UI thread, which swaps it into the adapter's list.
            List<OtherUserInfo> list = new ArrayList<OtherUserInfo>();
            for (int i = 0; i < jsonarray.length(); i++) {
                OtherUserInfo otheruserinfo = new OtherUserInfo(jsonarray.getJSONObject(i), 1);
                list.add(otheruserinfo);
            }
            // Sent only after every element has parsed. One bad element drops the whole list and
            // reports 101 instead.
            activity.handler.obtainMessage(102, list).sendToTarget();
        } catch (JSONException e) {
            //数据有问题
            ErrorInfo error = new ErrorInfo(-528647499, null, null, BaseAsyncTask.dataErrorMessage(), s);
            // The error carries the raw body s. It uses the same code 101 as a network failure, so
            // the handler stops the spinner in both cases.
            activity.handler.obtainMessage(101, error).sendToTarget();
            return;
        }
    }

    @Override
    public void onFinish(BaseAsyncTask baseasynctask) {
    }
}
