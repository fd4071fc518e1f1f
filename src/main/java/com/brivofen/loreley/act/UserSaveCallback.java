/*
 * Handles the server reply after the chat partner's user data is saved: the JSON reply refreshes
 * activity.otherUser, which is then stored through MessageDbHelper. The result is posted to the
 * activity's handler as 122 with the raw reply, or as 121 with an ErrorInfo.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.db.MessageDbHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UserSaveCallback implements BaseAsyncTask.ResultCallback<String> {
    final ChatMsgListActivity activity;

    UserSaveCallback(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask baseAsyncTask) {
    }

    @Override
    public void onSuccess(BaseAsyncTask baseAsyncTask, String result) {
        try {
            // otherUser must already be set because it is updated in place, and a reply that is
            // not a JSON object is reported as a data error under 121.
            activity.otherUser.updateFrom(new JSONObject(result));
            long updated = MessageDbHelper.getInstance(activity.getApplicationContext()).saveOtherUserInfo(activity.otherUser);
            if (updated != -1) {
                activity.handler.obtainMessage(122, result).sendToTarget();
            } else {
                activity.handler.obtainMessage(121, new ErrorInfo(-528647499,
                        null, null, activity.getResources().getString(R.string.dbOperateError), result)).sendToTarget();
            }
        } catch (JSONException e) {
            activity.handler.obtainMessage(121, BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }
    }

    @Override
    public void onError(BaseAsyncTask baseAsyncTask, ErrorInfo error) {
        activity.handler.obtainMessage(121, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask baseAsyncTask) {
    }
}
