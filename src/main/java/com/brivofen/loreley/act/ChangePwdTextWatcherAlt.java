/*
 * Behaves like ChangePwdTextWatcher: each text change calls ChangePwdActivity.onTextChanged with
 * no arguments, so the activity gets no text or range from the event, and the before and after
 * callbacks do nothing.
 */
package com.brivofen.loreley.act;

import android.text.Editable;
import android.text.TextWatcher;

class ChangePwdTextWatcherAlt implements TextWatcher {
    final ChangePwdActivity$$ViewBinder binder;
    final ChangePwdActivity activity;

    ChangePwdTextWatcherAlt(ChangePwdActivity$$ViewBinder changePwdActivity$$ViewBinder, ChangePwdActivity changePwdActivity) {
        this.binder = changePwdActivity$$ViewBinder;
        this.activity = changePwdActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.onTextChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
