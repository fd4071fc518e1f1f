/*
 * Connects PhotoListActivity to RequestService. On connect it stores the service taken from the
 * binder, sets up the list and loads the first page; on disconnect it clears the reference.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

/**
 * <code>ServiceConnection</code> that hands the request service to
 * {@link PhotoListActivity} and starts loading photos.
 */
class PhotoListServiceConnection implements ServiceConnection {
    final PhotoListActivity activity;

    PhotoListServiceConnection(PhotoListActivity act) {
        activity = act;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.apiService = ((RequestService.ServiceBinder) service).getService();
        // initList is called before the first loadPhotos, once for each connection.
        activity.initList();
        activity.loadPhotos(true);
    }

}
