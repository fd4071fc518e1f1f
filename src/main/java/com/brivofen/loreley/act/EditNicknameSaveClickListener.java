package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's debouncing base ignores repeat clicks until the main looper runs again. The
 * clicked view then goes to the activity's onClick for handling.
 */
class EditNicknameSaveClickListener extends DebouncingOnClickListener {
    final EditNicknameActivity$$ViewBinder binder;
    final EditNicknameActivity activity;

    EditNicknameSaveClickListener(EditNicknameActivity$$ViewBinder editNicknameActivity$$ViewBinder, EditNicknameActivity editNicknameActivity) {
        this.binder = editNicknameActivity$$ViewBinder;
        this.activity = editNicknameActivity;
    }

    @Override
    public void doClick(View v) {
        this.activity.onClick(v);
    }
}
