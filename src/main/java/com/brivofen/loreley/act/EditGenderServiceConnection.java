/*
 * Tracks EditGenderActivity's binding to RequestService: apiService holds the service while
 * connected and becomes null on disconnect, and the views are bound only once the service arrives.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.service.RequestService;

class EditGenderServiceConnection implements ServiceConnection {
    final EditGenderActivity activity;

    EditGenderServiceConnection(EditGenderActivity editGenderActivity) {
        this.activity = editGenderActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.apiService = ((RequestService.ServiceBinder) service).getService();
        // View fields stay unset until this runs, which happens only after the connection is made.
        ButterKnife.bind(this.activity);
    }
}
