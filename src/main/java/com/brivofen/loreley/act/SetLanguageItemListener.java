package com.brivofen.loreley.act;

import android.view.View;

import com.brivofen.app.loreley.base.OnItemSelectListener;

class SetLanguageItemListener implements OnItemSelectListener {
    final SetLanguageAct activity;

    SetLanguageItemListener(SetLanguageAct act) {
        activity = act;
    }

    @Override
    public void onPositionChanged(View item, int id, int position) {
        // Tapping the checked language does nothing. Otherwise the old check is cleared first, so
        // only one stays checked.
        if (!activity.languageChecks.get(id)) {
            activity.languageChecks.set(activity.selectedIndex, false);
            activity.languageChecks.set(id, true);
            activity.adapter.notifyDataSetChanged();
            // selectedIndex must be updated before the comparison below.
            activity.selectedIndex = id;

            // Only allow confirming when the choice differs from the current language
            activity.setConfirmEnabled(activity.selectedIndex != activity.originalIndex);
        }
    }
}
