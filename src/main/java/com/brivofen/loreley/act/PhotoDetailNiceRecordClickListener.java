/*
 * Connects a bound view of PhotoDetailActivity to the activity's shared click method. The view
 * binder and the target are captured once, and rapid repeat taps are absorbed by the debouncing
 * superclass.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes each debounced click and its view on to the target's onClick.
 */
class PhotoDetailNiceRecordClickListener extends DebouncingOnClickListener {
    final PhotoDetailActivity$$ViewBinder binder;
    final PhotoDetailActivity target;

    PhotoDetailNiceRecordClickListener(PhotoDetailActivity$$ViewBinder binder, PhotoDetailActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
       this.target.onClick(view);
    }
}
