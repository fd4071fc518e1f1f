/*
 * Keeps the activity's apiService in step with the bound request service: it is set on connect and
 * cleared on disconnect. The first list load is posted only after connect, so that load never runs
 * before apiService is set.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class CollectServiceConnection implements ServiceConnection {
    final CollectListActivity activity;

    CollectServiceConnection(CollectListActivity collectlistactivity) {
        activity = collectlistactivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        activity.apiService = ((RequestService.ServiceBinder) ibinder).getService();
        // Posted rather than called, so the spinner and the load run as their own handler message.
        activity.handler.post(new RefreshRunnable(this));
    }
}
