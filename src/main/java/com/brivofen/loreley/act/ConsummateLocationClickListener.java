package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConsummateLocationClickListener extends DebouncingOnClickListener {

    final ConsummateInfoActivity$$ViewBinder binder;
    final ConsummateInfoActivity target;

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }

    ConsummateLocationClickListener(ConsummateInfoActivity$$ViewBinder binder, ConsummateInfoActivity target) {
        super();
        this.binder = binder;
        this.target = target;
    }
}
