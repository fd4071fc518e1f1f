/*
 * On success, builds ImageDetailData from the response and looks up the stored user info for the
 * photo owner's uid. It then sends 102 so the handler can update the screen.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ImageDetailData;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.db.MessageDbHelper;

class PhotoDetailCallback implements BaseAsyncTask.ResultCallback<String> {
    final PhotoDetailActivity activity;

    PhotoDetailCallback(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
       this.activity.imageDetail = new ImageDetailData(result);
       // Both imageDetail and otherUserInfo are assigned before 102 is sent, so the handler finds
       // them set.
       this.activity.otherUserInfo = MessageDbHelper.getInstance(this.activity.getApplicationContext()).getActiveOtherUserInfo(this.activity.imageDetail.getProfile().getUid());
       this.activity.handler.obtainMessage(102).sendToTarget();
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
       // Failures go out as 101 carrying the ErrorInfo.
       this.activity.handler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
