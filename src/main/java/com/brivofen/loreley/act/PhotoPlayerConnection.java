/*
 * After the media player service binds, stores it on PhotoDetailActivity and only then calls
 * bindPhotoInfo, so the photo info is bound once the player is available. Unbinding clears
 * mediaPlayerService.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;

class PhotoPlayerConnection implements ServiceConnection {
    final PhotoDetailActivity activity;

    PhotoPlayerConnection(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
       this.activity.mediaPlayerService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
       this.activity.mediaPlayerService = ((MediaPlayerSrv.LocalBinder)binder).getService();
       this.activity.bindPhotoInfo();
    }
}
