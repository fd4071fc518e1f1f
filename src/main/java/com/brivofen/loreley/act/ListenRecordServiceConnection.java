/*
 * Once RequestService connects, stores it and then binds the media player service, so the second
 * binding starts only after apiService is set.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class ListenRecordServiceConnection implements ServiceConnection {
    final ListenRecordAct activity;

    ListenRecordServiceConnection(ListenRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clears the service reference on disconnect.
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.apiService = ((RequestService.ServiceBinder) service).getService();
        activity.bindMediaPlayerService();
    }
}
