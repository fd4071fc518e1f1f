/*
 * Click handler for the one-button popup. It asks the NoTitleFragAct it was built with to close
 * that popup, but only when the app-wide click debounce in AppUtils lets the click through.
 */
package com.brivofen.app.loreley.base;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivofen.bz.loreley.preferences.AppUtils;

 class OneBtnDismissClickListener implements OnClickListener {
    final NoTitleFragAct activity;

    OneBtnDismissClickListener(NoTitleFragAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing beyond closing the one-button popup, and only when AppUtils.isClickAllowed allows
        // it.
        if (AppUtils.isClickAllowed()) {
            activity.dismissOneBtnPopup();
        }
    }
}
