/*
 * Applies results for the settings screen on the handler's thread. SettingCallback posts 100 and
 * 101, SettingUpgradeCallback posts 200 and 201, and CacheCleanTask posts 110. Each case casts
 * msg.obj to the type its sender posts, so a sender and this switch must agree on that type.
 */
package com.brivofen.loreley.act;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.data.UpgradeData;

class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Resources resources = activity.getResources();
        switch (msg.what) {
            case 100: {
                activity.handleResponse((ErrorInfo) msg.obj, true);
            }
            break;

            case 200: {
                activity.handleResponse((ErrorInfo) msg.obj, true);
            }
            break;

            case 201: {
                activity.dismissLoadingDialog();

                // SettingUpgradeCallback posts 201 only with a built UpgradeData, which this cast
                // and the getter below rely on.
                final UpgradeData upgradeData = (UpgradeData) msg.obj;
                // The upgrade is forced only when getForceUpdate is exactly "yes". A null value
                // counts as not forced.
                activity.showUpgradeDialog(
                        resources.getString(R.string.findNewVersion),
                        upgradeData,
                        "yes".equals(upgradeData.getForceUpdate()));
            }
            break;

            case 110: {
                // Disabling the row stops a second cleaning from being started from it while this
                // screen is open.
                activity.rlCleanCache.setEnabled(false);
                activity.dismissLoadingDialog();
                activity.showToast(activity.getResources().getString(R.string.clearCacheSuc));
                activity.confirmClearData();
            }
            break;

            case 101: {
                activity.dismissLoadingDialog();
                // imService may not be set yet if its connection has not been made, and the check
                // lets logout go ahead either way.
                if (activity.imService != null) {
                    activity.imService.disconnect();
                    activity.imService.clearNotifications();
                }
                activity.logoutTo(LauncherActivity.class);
            }
            break;
        }
    }
}
