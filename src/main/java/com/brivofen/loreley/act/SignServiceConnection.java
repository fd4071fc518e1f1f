/*
 * Keeps SignActivity.apiService in step with the bound RequestService, setting it on connect and
 * clearing it on loss. Once connected, it refreshes the sign button and loads the sign history.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class SignServiceConnection implements ServiceConnection {
    final SignActivity activity;

    SignServiceConnection(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.apiService = ((RequestService.ServiceBinder) service).getService();
        // These calls run after apiService is assigned, so the service is available to them.
        activity.updateSignButton();
        activity.loadSignHistory(true);
    }
}
