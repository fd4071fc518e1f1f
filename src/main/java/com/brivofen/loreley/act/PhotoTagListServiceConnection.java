/*
 * On connecting to RequestService, stores the service on PhotoTagListActivity, binds its views
 * with ButterKnife, prepares the RecyclerView and starts loading tags. On disconnect the service
 * reference is cleared.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.service.RequestService;

/**
 * <code>ServiceConnection</code> that hands the request service to
 * {@link PhotoTagListActivity} and binds its views.
 */
class PhotoTagListServiceConnection implements ServiceConnection {
    final PhotoTagListActivity activity;

    PhotoTagListServiceConnection(PhotoTagListActivity act) {
        activity = act;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.apiService = ((RequestService.ServiceBinder) service).getService();
        ButterKnife.bind(activity);
        activity.initRecyclerView();
        // loadTags runs last, after the service reference is set and the list has been prepared.
        activity.loadTags();
    }

}
