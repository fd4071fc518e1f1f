/*
 * Forwards each click to ChangePwdActivity.onClick. The binder reference is stored but never read
 * here.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePwdClickListener2 extends DebouncingOnClickListener {
    final ChangePwdActivity$$ViewBinder binder;
    final ChangePwdActivity target;

    ChangePwdClickListener2(ChangePwdActivity$$ViewBinder binder, ChangePwdActivity target) {
        this.binder = binder;
        this.target = target;
    }

    /**
     * DebouncingOnClickListener calls doClick only for clicks it does not drop as rapid repeats.
     */
    @Override
    public void doClick(View view) {
       this.target.onClick(view);
    }
}
