/*
 * Handles the reply to one follow or unfollow request for the row at position. On success it
 * copies the mutual-follow, followed and blocked flags from the parsed user into info and saves
 * info to the message database. If the save works it posts 112 with the position; a parse or
 * database failure posts 111 with an ErrorInfo.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.OtherUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class FollowHttpCallback implements BaseAsyncTask.ResultCallback<String> {
    final CollectListActivity activity;
    final OtherUserInfo info;
    final int position;

    FollowHttpCallback(CollectListActivity activity, OtherUserInfo info, int position) {
        super();
        this.activity = activity;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onStart(BaseAsyncTask baseasynctask) {
    }

    @Override
    public void onError(BaseAsyncTask baseasynctask, ErrorInfo error) {
        activity.handler.obtainMessage(111, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask baseasynctask, String s) {
        try {
            OtherUserInfo otheruserinfo = new OtherUserInfo(new JSONObject(s), 1);
            // Only the three relationship flags change. The other fields of info keep their listed
            // values.
            info.setFollowedEachOther(otheruserinfo.getFollowedEachOther());
            info.setIsFollowed(otheruserinfo.getIsFollowed());
            info.setIsBlocked(otheruserinfo.getIsBlocked());
            // A save result of -1 is treated as a failed write.
            if (MessageDbHelper.getInstance(activity.getApplicationContext()).saveOtherUserInfo(info) != -1L) {
                // The position goes in both arg1 and arg2, and CollectHandler reads arg1.
                activity.handler.obtainMessage(112, position, position, s).sendToTarget();
            } else {
                ErrorInfo error = new ErrorInfo(-528647499, null, null, activity.getResources().getString(R.string.dbOperateError), s);
                activity.handler.obtainMessage(111, error).sendToTarget();
            }
            return;
        } catch (JSONException jsonexception) {
            // dataErrorResult builds the error from the raw body s.
            activity.handler.obtainMessage(111, BaseAsyncTask.dataErrorResult(s)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask baseasynctask) {
    }
}
