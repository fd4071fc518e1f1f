package com.brivofen.app.loreley.base;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivofen.loreley.act.PwdLoginActivity;
import com.brivofen.bz.loreley.preferences.AppUtils;

 class LoginClickListener implements OnClickListener {
    final NoTitleFragAct activity;

    LoginClickListener(NoTitleFragAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts only when AppUtils.isClickAllowed allows it. The popup closes before logging out to
        // PwdLoginActivity.
        if (AppUtils.isClickAllowed()) {
            activity.dismissOneBtnPopup();
            activity.logoutTo(PwdLoginActivity.class);
        }
    }
}
