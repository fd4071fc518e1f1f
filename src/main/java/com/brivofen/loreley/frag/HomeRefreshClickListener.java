/*
 * Hands the debounced refresh tap from a view bound by HomeFragment$$ViewBinder to
 * HomeFragment.onClick. The fragment chooses what to do by the view's id.
 */
package com.brivofen.loreley.frag;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Refresh button of the home gallery, forwarded to the fragment's onClick.
 */
class HomeRefreshClickListener extends DebouncingOnClickListener {
    final HomeFragment$$ViewBinder binder;
    final HomeFragment fragment;

    HomeRefreshClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
