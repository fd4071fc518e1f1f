/*
 * TextWatcher on the feedback input that enables the complete button and colours its text white
 * while the input has text, and disables it and greys its text when the input is empty.
 */
package com.brivofen.loreley.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivofen.bz.loreley.R;

class FeedbackInputWatcher implements TextWatcher {
    final FeedbackAct activity;

    FeedbackInputWatcher(FeedbackAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s, and trims it first, so input of only spaces such as "   "
        // counts as empty.
        if (!activity.feedbackInput.getText().toString().trim().equals("")) {
            activity.tvComplete.setEnabled(true);
            activity.tvComplete.setTextColor(activity.getResources().getColor(R.color.cWhite));
        } else {
            activity.tvComplete.setEnabled(false);
            activity.tvComplete.setTextColor(activity.getResources().getColor(R.color.c908d9b));
        }
    }
}
