package com.brivofen.loreley.act;

import android.view.View;

import com.brivofen.app.loreley.base.OnItemSelectListener;

class SetLanguageItemListener implements OnItemSelectListener {
    final SetLanguageAct activity;

    SetLanguageItemListener(SetLanguageAct act) {
        activity = act;
    }

    @Override
    public void onPositionChanged(View item, int position, int subPosition) {
        // Tapping the checked language does nothing. Otherwise the old check is cleared first, so
        // only one stays checked.
        if (!activity.selectedFlags.get(position)) {
            activity.selectedFlags.set(activity.selectedLanguage, false);
            activity.selectedFlags.set(position, true);
            activity.adapter.notifyDataSetChanged();
            // selectedLanguage must be updated before the comparison below.
            activity.selectedLanguage = position;

            // Only allow confirming when the choice differs from the current language
            activity.setCompleteEnabled(activity.selectedLanguage != activity.originalLanguage);
        }
    }
}
