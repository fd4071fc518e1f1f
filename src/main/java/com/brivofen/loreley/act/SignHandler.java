/*
 * Applies sign-in results on the activity's handler. 102 follows a successful sign-in, 112
 * delivers the loaded history, and 101 and 111 both hand their ErrorInfo to handleResponse.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.data.SigninRecord;

import java.util.List;

class SignHandler extends Handler {
    final SignActivity activity;

    SignHandler(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                // RESULT_OK is set here, so the caller learns of the sign-in even if the user
                // leaves right away.
                activity.setResult(Activity.RESULT_OK);
                activity.updateSignButton();
                activity.showSignedDays();
                activity.dismissLoadingDialog();
                break;
            case 101:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            case 112:
                // The list is cleared before the loaded records are added, so a repeat load
                // replaces the history instead of appending to it and counting days twice.
                activity.signRecords.clear();
                activity.signRecords.addAll((List<SigninRecord>) msg.obj);
                activity.dismissLoadingDialog();
                activity.showSignedDays();
                break;
            case 111:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
        }
    }
}
