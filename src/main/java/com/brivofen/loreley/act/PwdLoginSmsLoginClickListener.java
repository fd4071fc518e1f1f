/*
 * Holds PwdLoginActivity and its view binder from construction. Each accepted click goes straight
 * to the activity with the view unchanged, so the id check happens there.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing base drops repeat taps. The activity's shared onClick branches on the view passed
 * in.
 */
class PwdLoginSmsLoginClickListener extends DebouncingOnClickListener {
    final PwdLoginActivity$$ViewBinder binder;
    final PwdLoginActivity activity;

    PwdLoginSmsLoginClickListener(PwdLoginActivity$$ViewBinder binder, PwdLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
