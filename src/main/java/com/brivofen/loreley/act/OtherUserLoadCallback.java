/*
 * Handles the reply to a user-info request for the chat: the JSON array reply is turned into
 * OtherUserInfo objects, and all of them are saved. The entries for myUid and toUid fill or
 * refresh activity.myUser and activity.otherUser. Results reach the activity through its handler:
 * 102 with the raw reply on success, 101 with an ErrorInfo on a failed request or malformed JSON,
 * and 103 once the task finishes.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.OtherUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 对方用户信息加载回调接口
class OtherUserLoadCallback implements BaseAsyncTask.ResultCallback<String> {

    final ChatMsgListActivity activity;

    OtherUserLoadCallback(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask baseAsyncTask) {
    }

    @Override
    public void onSuccess(BaseAsyncTask baseAsyncTask, String s) {
        try {
            List<OtherUserInfo> otherUserInfos = new ArrayList<>();
            JSONArray userInfos = new JSONArray(s);
            for (int i = 0; i < userInfos.length(); i++) {
                JSONObject userInfo = userInfos.getJSONObject(i);
                OtherUserInfo otherUserInfo = new OtherUserInfo(userInfo, 0);
                otherUserInfos.add(otherUserInfo);
                // On the first load the parsed object becomes the user. After that, the existing
                // object is updated in place rather than replaced, so whatever already points at
                // it sees the new data.
                if (otherUserInfo.getUid().equals(activity.myUid)) {
                    if (activity.myUser == null) {
                        activity.myUser = otherUserInfo;
                    } else {
                        activity.myUser.updateFrom(userInfo);
                    }
                } else if (otherUserInfo.getUid().equals(activity.toUid)) {
                    if (activity.otherUser == null) {
                        activity.otherUser = otherUserInfo;

                    } else {
                        activity.otherUser.updateFrom(userInfo);
                    }
                }
            }
            // All entries are saved, including users other than the two chat parties.
            MessageDbHelper.getInstance(activity.getApplicationContext()).saveOtherUserInfos(otherUserInfos);
            activity.handler.obtainMessage(102, s).sendToTarget();
        } catch (JSONException e) {
            activity.handler.obtainMessage(101, BaseAsyncTask.dataErrorResult(s)).sendToTarget();
        }
    }

    @Override
    public void onError(BaseAsyncTask baseAsyncTask, ErrorInfo error) {
        activity.handler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask baseAsyncTask) {
        activity.handler.obtainMessage(103).sendToTarget();
    }
}
