/*
 * Links the launcher to RequestService. On connect it takes the service from the binder, and only
 * then builds the view pager, so apiService is set before the pages exist.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class LauncherServiceConnection implements ServiceConnection {
    final LauncherActivity activity;

    LauncherServiceConnection(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Disconnect clears apiService, so the old service reference is not kept.
        activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.apiService = ((RequestService.ServiceBinder) service).getService();
        activity.initViewPager();
    }
}
