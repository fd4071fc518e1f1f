/*
 * Text watcher on one SmsRegisterActivity input. Each edit reaches the activity's onTextChange
 * with the same four arguments TextWatcher supplies, so the activity sees both the new text and
 * the changed range.
 */
package com.brivofen.loreley.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes only onTextChanged on to SmsRegisterActivity. The before and after callbacks are left
 * empty on purpose.
 */
class SmsRegisterCaptchaTextWatcher implements TextWatcher {
    final SmsRegisterActivity$$ViewBinder binder;
    final SmsRegisterActivity activity;

    SmsRegisterCaptchaTextWatcher(SmsRegisterActivity$$ViewBinder binder,
                            final SmsRegisterActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing "3" after "12" calls onTextChange("123", 2, 0, 1), meaning start 2, no
        // characters replaced, and one inserted.
        activity.onTextChange(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
