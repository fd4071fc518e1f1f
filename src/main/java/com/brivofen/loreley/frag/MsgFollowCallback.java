/*
 * Completes a follow or unfollow started from the messages tab. The reply is parsed as an
 * OtherUserInfo, its three relation fields are copied onto the cached info object that MsgFragment
 * passed in, and that object is saved to the message database. Because the cached object is
 * changed in place, MainActivity's userInfoList holds the new state without a lookup.
 */
package com.brivofen.loreley.frag;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.act.MainActivity;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.OtherUserInfo;

/**
 * The server answers with the partner's new follow state; it is stored and MainActivity's handler
 * redraws the list (202) or shows the error (201), since this may run off the UI thread.
 */
class MsgFollowCallback implements BaseAsyncTask.ResultCallback<String> {
    final MainActivity host;
    final OtherUserInfo info;

    MsgFollowCallback(MainActivity host, OtherUserInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        host.handler.obtainMessage(201, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        try {
            OtherUserInfo otherUserInfo = new OtherUserInfo(new JSONObject(result), 1);
            // Only the relation fields are copied; the uid and other parts of the cached info stay
            // as they were.
            info.setFollowedEachOther(otherUserInfo.getFollowedEachOther());
            info.setIsFollowed(otherUserInfo.getIsFollowed());
            info.setIsBlocked(otherUserInfo.getIsBlocked());
            MessageDbHelper.getInstance(host.getApplicationContext()).saveOtherUserInfo(info);
            host.handler.obtainMessage(202).sendToTarget();
        } catch (JSONException e) {
            // A reply that is not a JSON object is reported as 201, built from the raw text; in
            // that case nothing is saved.
            host.handler.obtainMessage(201, BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
