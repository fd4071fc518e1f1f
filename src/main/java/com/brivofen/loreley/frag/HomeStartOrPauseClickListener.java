/*
 * Hands the debounced play/pause tap from a view bound by HomeFragment$$ViewBinder to
 * HomeFragment.onClick. Taps that come too close together are dropped by the ButterKnife base
 * class.
 */
package com.brivofen.loreley.frag;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Play/pause button of the home gallery, forwarded to the fragment's onClick.
 */
class HomeStartOrPauseClickListener extends DebouncingOnClickListener {
    final HomeFragment$$ViewBinder binder;
    final HomeFragment fragment;

    HomeStartOrPauseClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
