/*
 * Once RequestService is bound, stores it as apiService on ServiceImageSelectAct, then sets up the
 * image list and requests loadCloudPhotos(true); a disconnect clears apiService.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class ServiceImageSelectServiceConnection implements ServiceConnection {
    final ServiceImageSelectAct activity;

    ServiceImageSelectServiceConnection(ServiceImageSelectAct act) {
        activity = act;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        RequestService.ServiceBinder serviceBinder = (RequestService.ServiceBinder) service;
        activity.apiService = serviceBinder.getService();
        // The list is set up before the first load is requested.
        activity.initImageList();
        activity.loadCloudPhotos(true);
    }
}
