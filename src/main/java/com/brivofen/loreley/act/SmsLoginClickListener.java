/*
 * Forwards a debounced click on an SmsLoginActivity view to its onClick. ButterKnife's base class
 * drops a second tap that arrives too soon.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmsLoginClickListener extends DebouncingOnClickListener {
    final SmsLoginActivity$$ViewBinder binder;
    final SmsLoginActivity activity;

    SmsLoginClickListener(SmsLoginActivity$$ViewBinder binder,
                             final SmsLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
