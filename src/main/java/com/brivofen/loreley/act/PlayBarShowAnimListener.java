/*
 * Reverses PlayBarHideAnimListener on PhotoDetailActivity's play bar, all at animation start: the
 * bar stops taking clicks, the time labels and progress bar are hidden, and the play icon is shown
 * and enabled. Nothing happens when the animation ends.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the progress views and shows the play button when the animation starts.
 */
class PlayBarShowAnimListener implements Animation.AnimationListener {
    final PhotoDetailActivity activity;

    PlayBarShowAnimListener(PhotoDetailActivity act) {
        activity = act;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Clicks are turned off first. The hide listener turns them back on only when its own
        // animation ends.
        activity.mRlPlayBar.setClickable(false);
        activity.tvCurrentTime.setVisibility(View.GONE);
        activity.tvDurationTime.setVisibility(View.GONE);
        activity.pbProgress.setVisibility(View.GONE);

        activity.mIvPlayBar.setVisibility(View.VISIBLE);
        activity.mIvPlayBar.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

}
