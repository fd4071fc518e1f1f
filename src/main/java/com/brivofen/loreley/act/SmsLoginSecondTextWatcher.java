/*
 * Passes each text change to SmsLoginActivity.onTextChange with the same arguments, and does
 * nothing before or after a change. Typing one character at index 3 arrives as start 3, before 0,
 * count 1.
 */
package com.brivofen.loreley.act;

import android.text.Editable;
import android.text.TextWatcher;

class SmsLoginSecondTextWatcher implements TextWatcher {
    final SmsLoginActivity$$ViewBinder binder;
    final SmsLoginActivity activity;

    SmsLoginSecondTextWatcher(SmsLoginActivity$$ViewBinder binder,
                        final SmsLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.onTextChange(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
