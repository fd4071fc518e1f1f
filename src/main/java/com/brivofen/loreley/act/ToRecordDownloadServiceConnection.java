/*
 * Stores the DownSrv taken from its binder and only then binds the media player service, so the
 * download service is set before the player connection starts. Disconnect clears downService.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.impl.DownSrv;

class ToRecordDownloadServiceConnection implements ServiceConnection {
    final ToRecordAct activity;

    ToRecordDownloadServiceConnection(ToRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.downService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.downService = ((DownSrv.DownloadBinder) service).getService();
        this.activity.bindMediaPlayerService();
    }
}
