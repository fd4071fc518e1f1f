/*
 * Text watcher on an SmsRegisterActivity input that shares onTextChange with the captcha watcher.
 * The activity receives the full text and the edited range, and the before and after hooks do
 * nothing.
 */
package com.brivofen.loreley.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes only onTextChanged on to SmsRegisterActivity. The before and after callbacks are
 * intentionally empty.
 */
class SmsRegisterPhoneTextWatcher implements TextWatcher {
    final SmsRegisterActivity$$ViewBinder binder;
    final SmsRegisterActivity activity;

    SmsRegisterPhoneTextWatcher(SmsRegisterActivity$$ViewBinder binder,
                             final SmsRegisterActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: deleting the last digit of "138" calls onTextChange("13", 2, 1, 0), meaning
        // start 2, one character removed, and none inserted.
        activity.onTextChange(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
