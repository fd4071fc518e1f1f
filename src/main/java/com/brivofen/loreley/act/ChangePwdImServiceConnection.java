/*
 * Finishes the activity's setup once the bind succeeds: it stores the IM service from the binder
 * on the activity and only then binds the activity's views.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.service.impl.ImSrv;

/**
 * Gives ChangePwdActivity the IM service; ChangePwdHandler disconnects it after a successful
 * change. Views are bound only once the service is connected.
 */
class ChangePwdImServiceConnection implements ServiceConnection {
    final ChangePwdActivity activity;

    ChangePwdImServiceConnection(ChangePwdActivity activity) {
        this.activity = activity;
    }

    /**
     * A lost connection leaves imService still pointing at the old instance.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {}

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for the local binder that ImSrv itself returns.
        activity.imService = ((ImSrv.LocalBinder) service).getService();
        ButterKnife.bind(activity);
    }
}
