/*
 * Debounced tab click listener that sends the view to the same activity onClick as the back
 * button. The binder is held but not used here.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LauncherTabClickListener extends DebouncingOnClickListener {
    final LauncherActivity$$ViewBinder binder;
    final LauncherActivity activity;

    LauncherTabClickListener(LauncherActivity$$ViewBinder binder, LauncherActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
