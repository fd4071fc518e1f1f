/*
 * Connects SignActivity's layout to its fields and its click handler. Each view is looked up as
 * required in the source and cast into the matching field. The sign button and the title-bar left
 * area each get a debouncing click listener that forwards to target.onClick. unbind clears only
 * the four field references; the listeners stay on the views.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivofen.bz.loreley.R;

public class SignActivity$$ViewBinder<T extends com.brivofen.loreley.act.SignActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
        view = finder.findRequiredView(source, R.id.tv_sign_days, "field 'mTvSignDays'");
        target.mTvSignDays = finder.castView(view, R.id.tv_sign_days, "field 'mTvSignDays'");
        // The same view is both the mBtnSign field and a click source, so it is cast into the
        // field first and then given the listener.
        view = finder.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'onClick'");
        target.mBtnSign = finder.castView(view, R.id.btn_sign, "field 'mBtnSign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.calendarcard, "field 'mCalendarcard'");
        target.mCalendarcard = finder.castView(view, R.id.calendarcard, "field 'mCalendarcard'");
        // llTitleLeft is looked up only to attach the click listener; no field holds it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.llTitleLeft, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvDate = null;
        target.mTvSignDays = null;
        target.mBtnSign = null;
        target.mCalendarcard = null;
    }
}
