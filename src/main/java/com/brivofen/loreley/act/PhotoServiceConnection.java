/*
 * After the request service binds, stores it on PhotoDetailActivity and then binds the download
 * service, whose connection in turn binds the media player. Unbinding clears apiService.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class PhotoServiceConnection implements ServiceConnection {
    final PhotoDetailActivity activity;

    PhotoServiceConnection(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
       this.activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
       this.activity.apiService = ((RequestService.ServiceBinder)binder).getService();
       this.activity.bindDownService();
    }
}
