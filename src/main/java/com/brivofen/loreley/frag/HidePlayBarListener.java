/*
 * Listens to the play bar's hide animation. Every view swap happens in onAnimationStart, so the
 * small icon is already shown while the bar is still sliding; the repeat and end callbacks do
 * nothing.
 */
package com.brivofen.loreley.frag;

import android.view.View;
import android.view.animation.Animation;

/**
 * The bar slides out: its progress views go at once and the small play icon takes its place.
 */
class HidePlayBarListener implements Animation.AnimationListener {
    final MotionFragment fragment;

    HidePlayBarListener(MotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The bar stays unclickable until ShowPlayBarListener restores it when its animation ends.
        fragment.mRlPlayBar.setClickable(false);
        fragment.mTvCurrentTime.setVisibility(View.GONE);
        fragment.mTvDurationTime.setVisibility(View.GONE);
        fragment.mPbProgress.setVisibility(View.GONE);

        // The icon is enabled as it is shown, so it accepts taps while the bar itself stays
        // unclickable.
        fragment.mIvPlayBar.setVisibility(View.VISIBLE);
        fragment.mIvPlayBar.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
