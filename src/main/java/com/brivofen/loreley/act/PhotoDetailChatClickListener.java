/*
 * Connects one bound view of PhotoDetailActivity to its onClick. The binder and activity are fixed
 * at construction, and the debouncing base class drops taps that come too soon after an accepted
 * one.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Every debounced click here goes to the target's onClick with its view.
 */
class PhotoDetailChatClickListener extends DebouncingOnClickListener {
    final PhotoDetailActivity$$ViewBinder binder;
    final PhotoDetailActivity target;

    PhotoDetailChatClickListener(PhotoDetailActivity$$ViewBinder binder, PhotoDetailActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
       this.target.onClick(view);
    }
}
