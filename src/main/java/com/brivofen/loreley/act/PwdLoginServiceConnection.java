/*
 * Stores the bound RequestService as PwdLoginActivity's apiService and only then runs
 * ButterKnife.bind on the activity, so its views and listeners are bound after the service is
 * available. A disconnect sets apiService back to null.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.service.RequestService;

class PwdLoginServiceConnection implements ServiceConnection {
    final PwdLoginActivity activity;

    PwdLoginServiceConnection(PwdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast throws ClassCastException for any binder other than
        // RequestService.ServiceBinder.
        RequestService.ServiceBinder serviceBinder = (RequestService.ServiceBinder) service;
        activity.apiService = serviceBinder.getService();
        ButterKnife.bind(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.apiService = null;
    }
}
