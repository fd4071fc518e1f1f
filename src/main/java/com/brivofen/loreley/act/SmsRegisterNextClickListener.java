/*
 * Created by SmsRegisterActivity's view binder. It adds no behaviour beyond the debounce, so
 * changing what this tap does means changing the branch for its view id in the activity's onClick.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler whose repeated taps are filtered by the debouncing base class before reaching the
 * activity's shared onClick.
 */
class SmsRegisterNextClickListener extends DebouncingOnClickListener {
    final SmsRegisterActivity$$ViewBinder binder;
    final SmsRegisterActivity activity;

    SmsRegisterNextClickListener(SmsRegisterActivity$$ViewBinder binder, SmsRegisterActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view is passed through so the activity's onClick can tell which control was tapped.
        this.activity.onClick(view);
    }
}
