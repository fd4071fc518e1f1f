/*
 * Same forwarding as PublishClickListenerA and B. After the DebouncingOnClickListener base has
 * filtered rapid repeats, each click reaches PublishActivity's onClick with the view that was
 * tapped.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to {@link PublishActivity#onClick(View)}.
 */
class PublishClickListenerC extends DebouncingOnClickListener {
    final PublishActivity$$ViewBinder binder;
    final PublishActivity activity;

    PublishClickListenerC(PublishActivity$$ViewBinder b, PublishActivity act) {
        binder = b;
        activity = act;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
