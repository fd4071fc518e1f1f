/*
 * Relays every onTextChanged, unaltered, to PwdLoginActivity.OnTextChanged, which
 * PwdLoginPasswordWatcher also calls, so one activity method sees edits from both fields;
 * beforeTextChanged and afterTextChanged stay empty.
 */
package com.brivofen.loreley.act;

import android.text.Editable;
import android.text.TextWatcher;

class PwdLoginPhoneWatcher implements TextWatcher {
    final PwdLoginActivity$$ViewBinder binder;
    final PwdLoginActivity activity;

    PwdLoginPhoneWatcher(PwdLoginActivity$$ViewBinder binder, PwdLoginActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.OnTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
