package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's debouncing base ignores repeat clicks until the main looper runs again. The
 * clicked view then goes to the activity's onClick.
 */
class EditInfoNicknameClickListener extends DebouncingOnClickListener {
    final EditInfoActivity$$ViewBinder binder;
    final EditInfoActivity activity;

    EditInfoNicknameClickListener(EditInfoActivity$$ViewBinder editInfoActivity$$ViewBinder, EditInfoActivity editInfoActivity) {
        this.binder = editInfoActivity$$ViewBinder;
        this.activity = editInfoActivity;
    }

    @Override
    public void doClick(View v) {
        this.activity.onClick(v);
    }
}
