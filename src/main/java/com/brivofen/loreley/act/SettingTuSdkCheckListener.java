/*
 * Saves each checked change of the switch straight to the openTuSdk boolean in spNameUser
 * preferences, using the activity as context; nothing else on screen changes.
 */
package com.brivofen.loreley.act;

import android.widget.CompoundButton;

import com.brivofen.bz.loreley.preferences.PreferenceUtils;

class SettingTuSdkCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingTuSdkCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtils.putBoolean(activity, "spNameUser", "openTuSdk", isChecked);
    }
}
