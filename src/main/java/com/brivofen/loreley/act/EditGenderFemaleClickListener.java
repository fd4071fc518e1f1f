package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's debouncing base ignores repeat clicks until the main looper runs again. The
 * clicked view then goes to the activity's onClick.
 */
class EditGenderFemaleClickListener extends DebouncingOnClickListener {
    final EditGenderActivity$$ViewBinder binder;
    final EditGenderActivity activity;

    EditGenderFemaleClickListener(EditGenderActivity$$ViewBinder editGenderActivity$$ViewBinder, EditGenderActivity editGenderActivity) {
        this.binder = editGenderActivity$$ViewBinder;
        this.activity = editGenderActivity;
    }

    @Override
    public void doClick(View v) {
        this.activity.onClick(v);
    }
}
