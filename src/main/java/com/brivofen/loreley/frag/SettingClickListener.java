package com.brivofen.loreley.frag;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click of a MeFragment row, forwarded to the fragment's onClick.
 */
class SettingClickListener extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder binder;
    final MeFragment fragment;

    SettingClickListener(MeFragment$$ViewBinder binder, MeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
