/*
 * Success callback for the user like list. It fills the activity's shared items list and totals,
 * and sends UI work to the handler as 102 for parsed data and 103 for errors. The refresh flag,
 * set once, chooses between replacing and appending.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.data.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses like_history into UserInfo items and posts 102 with the before and after counts and the
 * like_history array text.
 */
class LikeListUserLoadCallback implements BaseAsyncTask.ResultCallback<String> {
    final LikeListForUserActivity activity;
    final boolean refresh;

    LikeListUserLoadCallback(LikeListForUserActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart(BaseAsyncTask task) {

    }

    @Override
    public void onSuccess(BaseAsyncTask task, String data) {
        // Emptying the list first makes curIndex 0, so the handler redraws all rows.
        if (refresh) {
            activity.items.clear();
        }
        int curIndex = activity.items.size();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // If either total field is missing, getInt throws and the 103 path runs.
            activity.totalLikeCount = jsonObject.getInt("total_like_count");
            activity.totalExchangeCount = jsonObject.getInt("total_exchange_count");
            // The history arrives as a string value and is parsed into an array.
            JSONArray array = new JSONArray(jsonObject.getString("like_history"));
            for (int i = 0; i < array.length(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.fromJson(array.getString(i));
                activity.items.add(userInfo);
            }
            // For example, 5 items before and 5 parsed send arg1 5 and arg2 10.
            activity.handler.obtainMessage(102, curIndex, activity.items.size(), array.toString())
                    .sendToTarget();
        } catch (JSONException e) {
            // A body that fails to parse ends the spinner as a data error.
            activity.handler.obtainMessage(103, BaseAsyncTask.dataErrorResult(data))
                    .sendToTarget();
        }

    }

    @Override
    public void onFinish(BaseAsyncTask task) {

    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        activity.handler.obtainMessage(103, error)
                .sendToTarget();
    }
}
