/*
 * Handles the buttons of the two-button popup on the password screen. The popup closes for any
 * button, and only the right button clears both password fields and submits.
 */
package com.brivofen.loreley.act;

import android.view.View;

import com.brivofen.bz.loreley.R;

class SettingPwdResetClickListener implements View.OnClickListener {
    final SettingPwdActivity activity;

    SettingPwdResetClickListener(SettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissTwoBtnPopup();
        switch (v.getId()) {
            case R.id.tvTowBtnWindowRight:
                // Both fields are emptied before submitPassword runs, so that call sees empty
                // input.
                activity.etPwd.setText("");
                activity.etConfirmPwd.setText("");
                activity.submitPassword();
                break;
        }
    }
}
