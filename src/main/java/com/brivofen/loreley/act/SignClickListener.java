/*
 * Forwards a debounced click on a SignActivity view to its onClick. A second tap inside the
 * debounce window is dropped.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignClickListener extends DebouncingOnClickListener {
    final SignActivity$$ViewBinder binder;
    final SignActivity activity;

    SignClickListener(SignActivity$$ViewBinder binder,
                             final SignActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
