package com.brivofen.loreley.act;

import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;

class DownStopDialogClickListener implements View.OnClickListener {
    final DownAct downAct;

    DownStopDialogClickListener(DownAct act) {
        this.downAct = act;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed first, for every clicked view.
        this.downAct.dismissTwoBtnPopup();
        switch (v.getId()) {
            case R.id.tvTowBtnWindowLeft:
                // A null getForceUpdate counts as not forced. A forced update logs out instead of
                // just closing.
                if ("yes".equals(this.downAct.upgradeData.getForceUpdate())) {
                    this.downAct.logoutTo(null);
                    return;
                } else {
                    this.downAct.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                    return;
                }
            default:
                return;
        }
    }
}
