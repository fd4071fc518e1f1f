/*
 * Butter Knife debounced click listener that passes the clicked view on to the activity's onClick;
 * the binder is stored but not read here.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LauncherBackClickListener extends DebouncingOnClickListener {
    final LauncherActivity$$ViewBinder binder;
    final LauncherActivity activity;

    LauncherBackClickListener(LauncherActivity$$ViewBinder binder, LauncherActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Runs only for clicks that the debouncing base class lets through.
        activity.onClick(view);
    }
}
