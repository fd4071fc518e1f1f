/*
 * Parses a batch of user info records, saves all of them, and keeps the photo owner's entry in
 * otherUserInfo current. Success sends 401 with the raw text; a parse failure or a request error
 * sends 400.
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

class PhotoUserInfoCallback implements BaseAsyncTask.ResultCallback<String> {
    final PhotoDetailActivity activity;

    PhotoUserInfoCallback(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        try {
            List<OtherUserInfo> infos = new ArrayList<>();
            JSONArray array = new JSONArray(result);

            for(int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);
                OtherUserInfo info = new OtherUserInfo(object, 0);
                infos.add(info);
                // Keep the photo owner's info up to date
                if(info.getUid().equals(this.activity.imageDetail.getProfile().getUid())) {
                    // The first matching record becomes otherUserInfo when none is set; otherwise
                    // the existing object is updated in place. For example, with no otherUserInfo
                    // and two records carrying the owner's uid, the first is adopted and the
                    // second updates it.
                    if(this.activity.otherUserInfo == null) {
                       this.activity.otherUserInfo = info;
                    } else {
                       this.activity.otherUserInfo.updateFrom(object);
                    }
                }
            }

            // The save runs only after the whole array has parsed. A JSON error on any element
            // saves nothing, although otherUserInfo may already have been changed.
            MessageDbHelper.getInstance(this.activity.getApplicationContext()).saveOtherUserInfos(infos);
           this.activity.handler.obtainMessage(401, result).sendToTarget();
        } catch (JSONException e) {
           this.activity.handler.obtainMessage(400, BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }

    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
       this.activity.handler.obtainMessage(400, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
