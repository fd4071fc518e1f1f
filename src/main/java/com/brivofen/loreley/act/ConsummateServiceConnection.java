/*
 * Holds the request service for the profile screen. On connect it sets apiService and then binds
 * the activity's views with ButterKnife. On disconnect it clears apiService.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.service.RequestService;

class ConsummateServiceConnection implements ServiceConnection {
    final ConsummateInfoActivity activity;

    ConsummateServiceConnection(ConsummateInfoActivity consummateinfoactivity) {
        activity = consummateinfoactivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        activity.apiService = ((RequestService.ServiceBinder) ibinder).getService();
        // Because binding happens here, the bound fields stay unset until the service connects,
        // and they are bound only after apiService is set.
        ButterKnife.bind(activity);
    }
}
