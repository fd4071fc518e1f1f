/*
 * A second debounced click binding for SmsLoginActivity that sends the view to onClick. Taps
 * arriving before the base class re-enables clicks are dropped.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmsLoginSecondClickListener extends DebouncingOnClickListener {
    final SmsLoginActivity$$ViewBinder binder;
    final SmsLoginActivity activity;

    SmsLoginSecondClickListener(SmsLoginActivity$$ViewBinder binder,
                            final SmsLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
