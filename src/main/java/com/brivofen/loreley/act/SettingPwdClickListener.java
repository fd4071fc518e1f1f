/*
 * Passes a debounced click to SettingPwdActivity.onClick. ButterKnife's base class ignores further
 * clicks until it re-enables itself, so a rapid double tap reaches onClick once.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingPwdClickListener extends DebouncingOnClickListener {
    final SettingPwdActivity$$ViewBinder binder;
    final SettingPwdActivity activity;

    SettingPwdClickListener(SettingPwdActivity$$ViewBinder binder,
                            final SettingPwdActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
