/*
 * Handler for a voice upload result. Code 102 closes the dialog and returns the uploaded
 * PhotoEntity to the caller, and 101 passes an ErrorInfo to handleResponse.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ImageDetailData;
import com.brivofen.loreley.data.ErrorInfo;

class ListenRecordHandler extends Handler {
    final ListenRecordAct activity;

    ListenRecordHandler(ListenRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                activity.dismissLoadingDialog();

                Intent it = new Intent();
                // The entity goes in the uploadVoiceSuc extra, and this putExtra call only
                // compiles if PhotoEntity is Serializable or Parcelable.
                it.putExtra("uploadVoiceSuc", (ImageDetailData.PhotoEntity) msg.obj);
                // Result code 528006 and the extra are set before the activity finishes.
                activity.setResult(528006, it);
                activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                break;
            case 101:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
        }
    }
}
