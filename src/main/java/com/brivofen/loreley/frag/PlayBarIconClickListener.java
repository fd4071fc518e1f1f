/*
 * Forwards the play bar icon's debounced tap, bound through MotionFragment$$ViewBinder, to
 * MotionFragment.onClick. ButterKnife's base class drops taps that come too close together.
 */
package com.brivofen.loreley.frag;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click of MotionFragment's play bar, forwarded to the fragment's onClick.
 */
class PlayBarIconClickListener extends DebouncingOnClickListener {
    final MotionFragment$$ViewBinder binder;
    final MotionFragment fragment;

    PlayBarIconClickListener(MotionFragment$$ViewBinder binder, MotionFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
