/*
 * On connect to RequestService it stores the service, binds the Butter Knife views, sets up the
 * views and starts a refreshing load, in that order; disconnect clears the service.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.service.RequestService;

class LikeListPicServiceConnection implements ServiceConnection {
    final LikeListForPicActivity activity;

    LikeListPicServiceConnection(LikeListForPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.apiService = ((RequestService.ServiceBinder) service).getService();
        // Views are bound only after the service connects, before initViews and the first load
        // run.
        ButterKnife.bind(activity);
        activity.initViews();
        activity.loadData(true);
    }
}
