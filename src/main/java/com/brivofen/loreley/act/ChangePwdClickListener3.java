/*
 * Holds the ChangePwdActivity view binder and the activity. The DebouncingOnClickListener base
 * filters out rapid repeat clicks, and each click that reaches doClick goes to the activity's
 * onClick with the clicked view.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to {@link ChangePwdActivity#onClick(View)}.
 */
class ChangePwdClickListener3 extends DebouncingOnClickListener {
    final ChangePwdActivity$$ViewBinder binder;
    final ChangePwdActivity activity;

    ChangePwdClickListener3(ChangePwdActivity$$ViewBinder b, ChangePwdActivity act) {
        binder = b;
        activity = act;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
