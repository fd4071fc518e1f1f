/*
 * A second debounced click binding for SignActivity that calls onClick with the tapped view.
 * Clicks that arrive too close together are dropped.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignSecondClickListener extends DebouncingOnClickListener {
    final SignActivity$$ViewBinder binder;
    final SignActivity activity;

    SignSecondClickListener(SignActivity$$ViewBinder binder,
                      final SignActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
