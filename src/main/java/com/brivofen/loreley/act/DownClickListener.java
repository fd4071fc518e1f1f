/*
 * Forwards clicks to DownAct.onClick. DebouncingOnClickListener drops taps that repeat too quickly
 * before doClick is reached.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownClickListener extends DebouncingOnClickListener {

    final DownAct$$ViewBinder binder;
    final DownAct target;

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }

    DownClickListener(DownAct$$ViewBinder binder, DownAct target) {
        super();
        this.binder = binder;
        this.target = target;
    }
}
