/*
 * Connects EditInfoActivity to RequestService. On connect it stores the service, binds the views
 * and fills them through showUserProfile. On disconnect it sets apiService to null, so any later
 * use must allow for null.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.service.RequestService;

class EditInfoServiceConnection implements ServiceConnection {
    final EditInfoActivity activity;

    EditInfoServiceConnection(EditInfoActivity editInfoActivity) {
        this.activity = editInfoActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.apiService = ((RequestService.ServiceBinder) service).getService();
        // Views are bound after apiService is set and before showUserProfile runs.
        ButterKnife.bind(this.activity);
        this.activity.showUserProfile();
    }
}
