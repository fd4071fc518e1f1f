/*
 * Holds the PublishActivity view binder and the activity. Clicks pass through the
 * DebouncingOnClickListener filter before doClick sends the clicked view to the activity's
 * onClick, as in PublishClickListenerB and C.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to {@link PublishActivity#onClick(View)}.
 */
class PublishClickListenerA extends DebouncingOnClickListener {
    final PublishActivity$$ViewBinder binder;
    final PublishActivity activity;

    PublishClickListenerA(PublishActivity$$ViewBinder b, PublishActivity act) {
        binder = b;
        activity = act;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
