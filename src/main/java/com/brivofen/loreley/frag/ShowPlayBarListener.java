/*
 * Play-bar show animation callback: when the animation starts it hides and disables the small
 * play-bar icon, and when it ends it reveals the time and progress views and lets the bar take
 * clicks again.
 */
package com.brivofen.loreley.frag;

import android.view.View;
import android.view.animation.Animation;

/**
 * The bar slides back in: the small icon goes at the start, the progress views return at the end.
 */
class ShowPlayBarListener implements Animation.AnimationListener {
    final MotionFragment fragment;

    ShowPlayBarListener(MotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.mIvPlayBar.setVisibility(View.GONE);
        fragment.mIvPlayBar.setEnabled(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.mTvCurrentTime.setVisibility(View.VISIBLE);
        fragment.mTvDurationTime.setVisibility(View.VISIBLE);
        fragment.mPbProgress.setVisibility(View.VISIBLE);
        // Clickability comes back here, once the slide has finished.
        fragment.mRlPlayBar.setClickable(true);
    }
}
