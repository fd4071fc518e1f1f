/*
 * Forwards every text change from a watched field to ChangePwdActivity.onTextChanged, which takes
 * no arguments, so the new text and edit range are not passed on; the before and after callbacks
 * do nothing.
 */
package com.brivofen.loreley.act;

import android.text.Editable;
import android.text.TextWatcher;

class ChangePwdTextWatcher implements TextWatcher {
    final ChangePwdActivity$$ViewBinder binder;
    final ChangePwdActivity activity;

    ChangePwdTextWatcher(ChangePwdActivity$$ViewBinder changePwdActivity$$ViewBinder, ChangePwdActivity changePwdActivity) {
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
