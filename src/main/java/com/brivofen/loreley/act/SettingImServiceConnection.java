/*
 * Takes the ImSrv instance from its LocalBinder into SettingActivity.imService, binds the
 * activity's views with ButterKnife, and then shows or hides the JS bridge row based on
 * AppUtils.shouldShowJsBridge. A disconnect only clears imService.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.service.impl.ImSrv;
import com.brivofen.bz.loreley.preferences.AppUtils;

class SettingImServiceConnection implements ServiceConnection {
    final SettingActivity activity;

    SettingImServiceConnection(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.imService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ImSrv.LocalBinder localBinder = (ImSrv.LocalBinder) service;
        activity.imService = localBinder.getService();
        ButterKnife.bind(activity);

        // rlJsBridge is read only after ButterKnife.bind, because that call assigns the bound view
        // fields.
        if (AppUtils.shouldShowJsBridge(activity)) {
            activity.rlJsBridge.setVisibility(View.VISIBLE);
        } else {
            activity.rlJsBridge.setVisibility(View.GONE);
        }
    }
}
