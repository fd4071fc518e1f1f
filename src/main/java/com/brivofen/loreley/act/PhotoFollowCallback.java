/*
 * Handles the result of a follow or unfollow request for the photo owner. The response updates
 * otherUserInfo, which is then saved. A successful save sends 601. A failed save, unparseable JSON
 * or a request error sends 600 with an ErrorInfo.
 */
package com.brivofen.loreley.act;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.db.MessageDbHelper;

class PhotoFollowCallback implements BaseAsyncTask.ResultCallback<String> {
    final String operation;
    final PhotoDetailActivity activity;

    PhotoFollowCallback(PhotoDetailActivity activity, String operation) {
        this.activity = activity;
        this.operation = operation;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        try {
            JSONObject object = new JSONObject(result);
           // otherUserInfo is used without a null check, so it must be set before this request is
           // made.
           this.activity.otherUserInfo.updateFrom(object);
            long rowId = MessageDbHelper.getInstance(this.activity.getApplicationContext()).saveOtherUserInfo(this.activity.otherUserInfo);
            // A row id of -1 is treated as a failed save.
            if(rowId != -1L) {
               // The flag is true only when operation is exactly follow; any other value, such as
               // unfollow, sends false.
               this.activity.handler.obtainMessage(601, Boolean.valueOf(this.operation.equals("follow"))).sendToTarget();
            } else {
               // Saving to the database failed
               this.activity.handler.obtainMessage(600, new ErrorInfo(-528647499, null, null, this.activity.getResources().getString(R.string.dbOperateError), result)).sendToTarget();
            }
        } catch (JSONException e) {
           this.activity.handler.obtainMessage(600, BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }

    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
       this.activity.handler.obtainMessage(600, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
