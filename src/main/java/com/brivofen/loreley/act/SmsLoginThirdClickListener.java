/*
 * A third debounced click binding for SmsLoginActivity, forwarding the clicked view to onClick.
 * Repeat taps inside the debounce window never reach it.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmsLoginThirdClickListener extends DebouncingOnClickListener {
    final SmsLoginActivity$$ViewBinder binder;
    final SmsLoginActivity activity;

    SmsLoginThirdClickListener(SmsLoginActivity$$ViewBinder binder,
                            final SmsLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
