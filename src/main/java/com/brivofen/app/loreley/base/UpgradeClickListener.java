/*
 * Handles the two buttons of the upgrade popup; each click is gated by AppUtils.isClickAllowed and
 * closes the popup first. The left button leaves for the update, either through the DownAct screen
 * or an external web page, and finishes the activity. The right button only closes the popup, and
 * also logs out when isUpgradeFile is true.
 */
package com.brivofen.app.loreley.base;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.act.DownAct;
import com.brivofen.loreley.data.UpgradeData;
import com.brivofen.bz.loreley.preferences.AppUtils;

 class UpgradeClickListener implements OnClickListener {
    final NoTitleFragAct activity;
    final UpgradeData upgradeData;
    final boolean isUpgradeFile;

    UpgradeClickListener(NoTitleFragAct activity, UpgradeData upgradeData, boolean isUpgradeFile) {
        this.activity = activity;
        this.upgradeData = upgradeData;
        this.isUpgradeFile = isUpgradeFile;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isClickAllowed()) {
            // Clicks on any other view id do nothing.
            switch (v.getId()) {
                case R.id.tvTowBtnWindowLeft:
                    activity.dismissTwoBtnPopup();
                    // A non-empty download URL sends upgradeData to DownAct as the upgradeData
                    // extra; otherwise a view intent opens the fixed site in a new task. In both
                    // cases the activity finishes with FADE2LEFT.
                    if (upgradeData != null && !TextUtils.isEmpty(upgradeData.getDownloadUrl())) {
                        Intent intent = new Intent(activity, DownAct.class);
                        intent.putExtra("upgradeData", upgradeData);
                        activity.startActivity(intent);
                        activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT,false);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.appsite.example/"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT,false);
                    }
                    break;
                case R.id.tvTowBtnWindowRight:
                    activity.dismissTwoBtnPopup();
                    if (isUpgradeFile) {
                        activity.logoutTo(null);
                    }
                    break;
            }
        }
    }
}
