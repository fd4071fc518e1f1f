/*
 * Keeps SmsLoginActivity.apiService in step with the bound RequestService, setting it on connect
 * and clearing it on loss. On connect it also binds the activity's views and creates the captcha
 * timer on the send button.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.request.CaptchaTimer;
import com.brivofen.bz.loreley.service.RequestService;

class SmsLoginServiceConnection implements ServiceConnection {
    final SmsLoginActivity activity;

    SmsLoginServiceConnection(SmsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.apiService = ((RequestService.ServiceBinder) service).getService();
        // Binding comes before the next line, since the timer is built on btnSendCaptcha.
        ButterKnife.bind(activity);
        // The countdown runs 60,000 ms in 1,000 ms ticks, so 60 ticks. The L suffix keeps the
        // arithmetic in long.
        activity.captchaTimer = new CaptchaTimer(activity.btnSendCaptcha, 60 * 1000L, 1000L);
    }
}
