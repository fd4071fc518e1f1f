/*
 * Links the user like list to RequestService. On connect it stores the service, sets up the views
 * and starts a refreshing load, and on disconnect it clears the service.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class LikeListUserServiceConnection implements ServiceConnection {
    final LikeListForUserActivity activity;

    LikeListUserServiceConnection(LikeListForUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.apiService = ((RequestService.ServiceBinder) service).getService();
        // There is no Butter Knife bind call here, unlike the picture version.
        activity.initViews();
        activity.loadData(true);
    }
}
