/*
 * After the request service binds, stores it on MusicStyleActivity, then binds views, sets up the
 * list and loads styles, in that order. Unbinding clears apiService.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.service.RequestService;

class MusicServiceConnection implements ServiceConnection {
    final MusicStyleActivity activity;

    MusicServiceConnection(MusicStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
       this.activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
       this.activity.apiService = ((RequestService.ServiceBinder)binder).getService();
        ButterKnife.bind(this.activity);
       this.activity.initRecyclerView();
       this.activity.loadStyles();
    }
}
