/*
 * A third debounced click binding for SettingPwdActivity, forwarding the clicked view to onClick.
 * ButterKnife's base class drops clicks that arrive before it re-enables itself.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingPwdThirdClickListener extends DebouncingOnClickListener {
    final SettingPwdActivity$$ViewBinder binder;
    final SettingPwdActivity activity;

    SettingPwdThirdClickListener(SettingPwdActivity$$ViewBinder binder,
                            final SettingPwdActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
