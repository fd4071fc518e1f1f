/*
 * Shared click handler for both buttons of SettingActivity's two-button popup. Each branch
 * dismisses the popup first, and views with other ids pass through the switch with no effect.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.app.loreley.base.ActivityStack;

/**
 * Handles the two-button popup that follows cache cleaning. Left clears other users' stored info
 * and restarts at MainActivity; right only closes the popup.
 */
class SettingClearDataDialogClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClearDataDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTowBtnWindowLeft:
                activity.dismissTwoBtnPopup();
                // The database helper is obtained with the application context, not with the
                // activity itself.
                MessageDbHelper db = MessageDbHelper.getInstance(activity.getApplicationContext());
                // Other users' stored info is cleared before the activities are finished, so
                // MainActivity starts on the reduced data.
                db.clearOtherUserInfo();

                // Every stacked activity is finished before MainActivity starts, so it becomes the
                // only screen.
                ActivityStack.finishAll();
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
            case R.id.tvTowBtnWindowRight:
                activity.dismissTwoBtnPopup();
                break;
        }
    }
}
