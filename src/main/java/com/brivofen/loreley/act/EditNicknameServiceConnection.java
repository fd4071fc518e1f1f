/*
 * Prepares EditNicknameActivity once RequestService connects: it stores the service, binds the
 * views, then fills the nickname field from the "nickname" preference in "spNameUser", using an
 * empty string when none is stored. Disconnect sets apiService to null.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.service.RequestService;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

class EditNicknameServiceConnection implements ServiceConnection {
    final EditNicknameActivity activity;

    EditNicknameServiceConnection(EditNicknameActivity editNicknameActivity) {
        this.activity = editNicknameActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.apiService = ((RequestService.ServiceBinder) service).getService();
        ButterKnife.bind(this.activity);
        // Must follow ButterKnife.bind, because etNickName is set by that binding.
        this.activity.etNickName.setText(PreferenceUtils.getString(this.activity, "spNameUser", "nickname", ""));
    }
}
