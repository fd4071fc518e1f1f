/*
 * Handles a returned like-list request for the picture view. It fills the activity's shared items
 * list and totals, and leaves the UI work to the handler through messages 102 and 103. The refresh
 * flag, fixed at construction, decides whether the items are replaced or appended.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.data.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one page of like history as UserInfo items. It then posts 102 with the counts before
 * (arg1) and after (arg2), plus the like_history array text.
 */
class LikeListPicLoadCallback implements BaseAsyncTask.ResultCallback<String> {
    final LikeListForPicActivity activity;
    final boolean refresh;

    LikeListPicLoadCallback(LikeListForPicActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart(BaseAsyncTask task) {

    }

    @Override
    public void onSuccess(BaseAsyncTask task, String data) {
        // Clearing first makes curIndex 0, which the handler treats as a full redraw.
        if (refresh) {
            activity.items.clear();
        }
        int curIndex = activity.items.size();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing total_like_count or total_exchange_count throws and takes the 103 path.
            activity.totalLikeCount = jsonObject.getInt("total_like_count");
            activity.totalExchangeCount = jsonObject.getInt("total_exchange_count");
            // like_history is read as text and then parsed again as an array.
            JSONArray array = new JSONArray(jsonObject.getString("like_history"));
            for (int i = 0; i < array.length(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.fromJson(array.getString(i));
                activity.items.add(userInfo);
            }
            // For example, 20 existing items plus 10 parsed give arg1 20 and arg2 30.
            activity.handler.obtainMessage(102, curIndex, activity.items.size(), array.toString())
                    .sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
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
