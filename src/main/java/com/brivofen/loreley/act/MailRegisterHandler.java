/*
 * Runs the UI outcome of mail registration on the handler's thread, fed by
 * MailRegisterRequestCallback with message codes 101 and 102.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ErrorInfo;

class MailRegisterHandler extends Handler {

	final MailRegisterActivity host;

	MailRegisterHandler(MailRegisterActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// 101 carries an ErrorInfo result. 102 means registration succeeded and moves on
			// to ConsummateInfoActivity.
			case 101: {
				host.handleResponse((ErrorInfo) msg.obj, true);
				break;
			}
			case 102: {
				// On success the loading dialog closes, ConsummateInfoActivity starts, and this
				// screen finishes with RESULT_OK so its caller sees the registration completed.
				host.dismissLoadingDialog();
				Intent intent = new Intent(host.getBaseContext(), ConsummateInfoActivity.class);
				host.startActivity(intent);
				host.setResult(Activity.RESULT_OK);
				host.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, true);
				break;
			}
		}
	}
}
