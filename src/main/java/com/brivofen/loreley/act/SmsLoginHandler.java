/*
 * Applies both SMS-login requests on the activity's handler. 101 and 102 answer the code request,
 * and 201 and 202 answer the login itself. The two error codes differ only in the flag they pass
 * to handleResponse.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ErrorInfo;

class SmsLoginHandler extends Handler {
    final SmsLoginActivity activity;

    SmsLoginHandler(SmsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                // captchaTimer is created in SmsLoginServiceConnection once the service is bound,
                // so this case relies on the binding having finished first.
                activity.captchaTimer.start();
                break;
            case 102:
                activity.handleResponse((ErrorInfo) msg.obj, false);
                break;
            case 201:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            case 202:
                activity.dismissLoadingDialog();
                // RESULT_OK is set before either branch, so the caller sees success even when
                // msg.obj matches neither case.
                activity.setResult(Activity.RESULT_OK);
                // A switch on a String throws on null. SmsLoginCallback posts a value read with
                // getString, which is never null; a JSON null arrives as "null" and matches
                // neither case.
                switch ((String) msg.obj) {
                    case "no":
                        // "no" goes straight to MainActivity, and "yes" sends the user to complete
                        // the profile first.
                        Intent launchIntent = new Intent(activity.getBaseContext(), MainActivity.class);
                        activity.startActivity(launchIntent);
                        activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, true);
                        break;
                    case "yes":
                        Intent consummateIntent = new Intent(activity.getBaseContext(), ConsummateInfoActivity.class);
                        activity.startActivity(consummateIntent);
                        activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, true);
                        break;
                }
                break;
        }
    }
}
