/*
 * Starts the download as soon as the download service binds. downService is stored first because
 * startDownload and DownHandler use it. Disconnect clears the field, so the failure path in
 * DownHandler skips the stop call.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.impl.DownSrv;

class DownServiceConnection implements ServiceConnection {
    final DownAct activity;

    DownServiceConnection(DownAct downact) {
        activity = downact;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        activity.downService = ((DownSrv.DownloadBinder) ibinder).getService();
        activity.startDownload();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        activity.downService = null;
    }
}
