/*
 * Wires SmsLoginActivity's login form. The phone and captcha fields are cast into their fields,
 * and each gets a TextWatcher whose onTextChanged forwards all four arguments to
 * target.onTextChange, so the form state is rechecked on every edit in either field. The
 * send-captcha, complete and not-received views get debouncing click listeners that call
 * target.onClick, and the verification image is bound only as a field. unbind nulls the six fields
 * but leaves the watchers and listeners attached.
 */
package com.brivofen.loreley.act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivofen.bz.loreley.R;

public class SmsLoginActivity$$ViewBinder<T extends com.brivofen.loreley.act.SmsLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onTextChange'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChange(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        });
        // Both fields share target.onTextChange, so the handler has to read both fields itself
        // instead of relying on the changed text it is given.
        view = finder.findRequiredView(source, R.id.et_captcha, "field 'etCaptcha' and method 'onTextChange'");
        target.etCaptcha = finder.castView(view, R.id.et_captcha, "field 'etCaptcha'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChange(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.btn_send_captcha, "field 'btnSendCaptcha' and method 'onClick'");
        target.btnSendCaptcha = finder.castView(view, R.id.btn_send_captcha, "field 'btnSendCaptcha'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
        target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The not-received view forwards to the same onClick, so the target tells clicks apart by
        // view id.
        view = finder.findRequiredView(source, R.id.tv_not_receive, "field 'tvNotReceive' and method 'onClick'");
        target.tvNotReceive = finder.castView(view, R.id.tv_not_receive, "field 'tvNotReceive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivVerification gets no listener; the activity only changes its visibility.
        view = finder.findRequiredView(source, R.id.iv_verification, "field 'ivVerification'");
        target.ivVerification = finder.castView(view, R.id.iv_verification, "field 'ivVerification'");
    }

    @Override
    public void unbind(T target) {
        target.etPhone = null;
        target.etCaptcha = null;
        target.btnSendCaptcha = null;
        target.btnComplete = null;
        target.tvNotReceive = null;
        target.ivVerification = null;
    }
}
