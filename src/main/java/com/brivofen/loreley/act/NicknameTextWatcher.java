package com.brivofen.loreley.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every text change calls the activity's onTextChanged, spelled as it stands. The before and after
 * callbacks do nothing.
 */
class NicknameTextWatcher implements TextWatcher {
    final EditNicknameActivity$$ViewBinder binder;
    final EditNicknameActivity activity;

    NicknameTextWatcher(EditNicknameActivity$$ViewBinder editNicknameActivity$$ViewBinder, EditNicknameActivity editNicknameActivity) {
        this.binder = editNicknameActivity$$ViewBinder;
        this.activity = editNicknameActivity;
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
