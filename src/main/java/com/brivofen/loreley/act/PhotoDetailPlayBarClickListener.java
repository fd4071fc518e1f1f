/*
 * Thin adapter between a bound view and PhotoDetailActivity. The base class filters quick repeat
 * taps, and the activity's onClick, shared with the other listeners, decides what happens based on
 * the view.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards each debounced click, with its view, to the target's onClick.
 */
class PhotoDetailPlayBarClickListener extends DebouncingOnClickListener {
    final PhotoDetailActivity$$ViewBinder binder;
    final PhotoDetailActivity target;

    PhotoDetailPlayBarClickListener(PhotoDetailActivity$$ViewBinder binder, PhotoDetailActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
       this.target.onClick(view);
    }
}
