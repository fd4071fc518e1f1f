/*
 * Keeps PublishActivity's apiService in step with the RequestService binding. It is set from the
 * binder on connect and set to null on disconnect, so code that uses it must allow for null before
 * a connection or after one is lost.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

/**
 * <code>ServiceConnection</code> that hands the request service to
 * {@link PublishActivity}.
 */
class PublishServiceConnection implements ServiceConnection {
    final PublishActivity activity;

    PublishServiceConnection(PublishActivity act) {
        activity = act;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.apiService = ((RequestService.ServiceBinder) service).getService();
    }

}
