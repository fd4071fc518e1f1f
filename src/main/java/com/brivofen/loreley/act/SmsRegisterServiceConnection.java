/*
 * When RequestService connects, stores it in apiService, binds the activity's views with
 * ButterKnife and then builds the captcha timer on btnSendCaptcha. Disconnect only clears
 * apiService.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.request.CaptchaTimer;
import com.brivofen.bz.loreley.service.RequestService;

import butterknife.ButterKnife;

class SmsRegisterServiceConnection implements ServiceConnection {
    final SmsRegisterActivity activity;

    SmsRegisterServiceConnection(SmsRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        this.activity.apiService = ((RequestService.ServiceBinder) service).getService();
        // ButterKnife.bind runs before the timer is built, since the timer is handed
        // btnSendCaptcha.
        ButterKnife.bind(this.activity);
        // A 60000 ms run with 1000 ms ticks gives 60 ticks; captchaTimer exists only from this
        // point on.
        this.activity.captchaTimer = new CaptchaTimer(this.activity.btnSendCaptcha, 60000L, 1000L);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.apiService = null;
    }
}
