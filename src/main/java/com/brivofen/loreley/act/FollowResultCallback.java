/*
 * Handles the server reply to a follow or unfollow request for the chat partner: the JSON reply
 * refreshes the activity's otherUser, which is then stored through MessageDbHelper. The outcome
 * goes to the activity's handler as a message. Code 112 carries whether the action was a follow,
 * and code 111 carries an ErrorInfo when the reply is malformed, the save fails or the request
 * itself fails.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.db.MessageDbHelper;

import org.json.JSONException;
import org.json.JSONObject;

class FollowResultCallback implements BaseAsyncTask.ResultCallback<String> {

    /**
     * On success this is compared with "follow", so any other value is reported as false in the
     * 112 message.
     */
    final String action;
    final ChatMsgListActivity activity;

    FollowResultCallback(ChatMsgListActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onStart(BaseAsyncTask baseAsyncTask) {
    }

    @Override
    public void onSuccess(BaseAsyncTask baseAsyncTask, String s) {
        try {
            activity.otherUser.updateFrom(new JSONObject(s));
            long updated = MessageDbHelper.getInstance(activity.getApplicationContext()).saveOtherUserInfo(activity.otherUser);
            // A return of -1 is treated as a failed save, so an ErrorInfo with the dbOperateError
            // text and the raw reply is posted under 111 instead.
            if (updated != -1) {
                activity.handler.obtainMessage(112, action.equals("follow")).sendToTarget();
            } else {
                activity.handler.obtainMessage(111, new ErrorInfo(-528647499,
                        null, null, activity.getResources().getString(R.string.dbOperateError), s)).sendToTarget();
            }
        } catch (JSONException e) {
            activity.handler.obtainMessage(111, BaseAsyncTask.dataErrorResult(s)).sendToTarget();
        }
    }

    @Override
    public void onError(BaseAsyncTask baseAsyncTask, ErrorInfo error) {
        activity.handler.obtainMessage(111, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask baseAsyncTask) {
    }
}
