/*
 * A second debounced click binding for SettingPwdActivity that sends the view straight to onClick.
 * Repeat taps within the debounce window are dropped before they reach the activity.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingPwdSecondClickListener extends DebouncingOnClickListener {
    final SettingPwdActivity$$ViewBinder binder;
    final SettingPwdActivity activity;

    SettingPwdSecondClickListener(SettingPwdActivity$$ViewBinder binder,
                                 final SettingPwdActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
