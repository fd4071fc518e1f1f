/*
 * Hands the bound RequestService to ChangePwdActivity as apiService, then starts the IM service
 * binding; a disconnect clears apiService to null.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class ChangePwdServiceConnection implements ServiceConnection {
    final ChangePwdActivity activity;

    ChangePwdServiceConnection(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast throws ClassCastException unless the binder is a RequestService.ServiceBinder.
        RequestService.ServiceBinder serviceBinder = (RequestService.ServiceBinder) service;
        activity.apiService = serviceBinder.getService();
        activity.bindImService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.apiService = null;
    }
}
