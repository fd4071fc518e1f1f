/*
 * Click handler for SettingActivity's logout confirmation popup. It drives both the popup and the
 * logout through methods of the activity it was built with.
 */
package com.brivofen.loreley.act;

import android.view.View;

import com.brivofen.bz.loreley.R;

class SettingLogoutDialogClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLogoutDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Left dismisses the popup and then logs out. Right only dismisses. Other views are
        // ignored.
        switch (v.getId()) {
            // The left button is the confirm choice.
            case R.id.tvTowBtnWindowLeft:
                activity.dismissTwoBtnPopup();
                activity.logout();
                break;
            case R.id.tvTowBtnWindowRight:
                activity.dismissTwoBtnPopup();
                break;
        }
    }
}
