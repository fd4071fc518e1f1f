package com.brivofen.app.loreley.base;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivofen.bz.loreley.preferences.AppUtils;

 class ActionClickListener implements OnClickListener {
    final NoTitleFragAct task;

    ActionClickListener(NoTitleFragAct task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Does nothing beyond closing the one-button popup, and only when AppUtils.isClickAllowed allows
        // it.
        if (AppUtils.isClickAllowed()) {
            task.dismissOneBtnPopup();
        }
    }
}
