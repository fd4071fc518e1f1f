/*
 * Keeps SettingPwdActivity.apiService in step with the bound RequestService. It is set from the
 * binder when the connection is made and cleared to null when it is lost, so callers must allow
 * for null before binding completes.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class SettingPwdServiceConnection implements ServiceConnection {
    final SettingPwdActivity activity;

    SettingPwdServiceConnection(SettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast only works if the binder passed in is a RequestService.ServiceBinder; any other
        // binder throws ClassCastException.
        activity.apiService = ((RequestService.ServiceBinder) service).getService();
    }
}
