/*
 * After the download service binds, stores it on PhotoDetailActivity, then binds the media player
 * service, so the two bindings happen one after the other. Unbinding clears downService.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.impl.DownSrv;

class PhotoDownConnection implements ServiceConnection {
    final PhotoDetailActivity activity;

    PhotoDownConnection(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
       this.activity.downService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
       this.activity.downService = ((DownSrv.DownloadBinder)binder).getService();
       this.activity.bindMediaPlayerService();
    }
}
