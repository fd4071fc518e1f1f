/*
 * Once RequestService connects, stores it in apiService, then prepares the list view and only
 * after that requests the reasons. Disconnect only clears apiService.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class SpamInfoServiceConnection implements ServiceConnection {
    final SpamInfoAct activity;

    SpamInfoServiceConnection(SpamInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        this.activity.apiService = ((RequestService.ServiceBinder) service).getService();
        this.activity.initListView();
        this.activity.loadReasons();
    }
}
