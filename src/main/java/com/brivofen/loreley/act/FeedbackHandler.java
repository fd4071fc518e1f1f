package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Runs callback results on the thread that created it. What 102 marks a finished send, and 101
 * carries an ErrorInfo.
 */
class FeedbackHandler extends Handler {
    final FeedbackAct activity;

    FeedbackHandler(FeedbackAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // The success toast is shown before the loading dialog closes.
            case 102:
                activity.showToast(activity.getResources().getString(R.string.sendSuccess));
                activity.dismissLoadingDialog();
                break;
            case 101:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
        }
    }
}
