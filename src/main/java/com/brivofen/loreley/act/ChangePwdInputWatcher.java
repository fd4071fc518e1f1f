/*
 * TextWatcher set up through the view binder that sends each text change to the activity's
 * onTextChanged, which takes no arguments; the binder is stored but not read here.
 */
package com.brivofen.loreley.act;

import android.text.Editable;
import android.text.TextWatcher;

class ChangePwdInputWatcher implements TextWatcher {
    final ChangePwdActivity$$ViewBinder binder;
    final ChangePwdActivity activity;

    ChangePwdInputWatcher(ChangePwdActivity$$ViewBinder binder, ChangePwdActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this hook reports, because the before and after hooks are empty, so the activity
        // hears once per edit.
        activity.onTextChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
