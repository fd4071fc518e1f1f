/*
 * Play bar listener for PhotoDetailActivity. The bar can't be clicked until the animation ends,
 * because mRlPlayBar is made clickable only in onAnimationEnd. PlayBarShowAnimListener reverses
 * each of these changes.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the play button when the animation starts and shows the progress
 * views when it ends.
 */
class PlayBarHideAnimListener implements Animation.AnimationListener {
    final PhotoDetailActivity activity;

    PlayBarHideAnimListener(PhotoDetailActivity act) {
        activity = act;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.mIvPlayBar.setVisibility(View.GONE);
        activity.mIvPlayBar.setEnabled(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.tvCurrentTime.setVisibility(View.VISIBLE);
        activity.tvDurationTime.setVisibility(View.VISIBLE);
        activity.pbProgress.setVisibility(View.VISIBLE);

        // Clicks are re-enabled only here, matching PlayBarShowAnimListener, which turns them off
        // when its animation starts.
        activity.mRlPlayBar.setClickable(true);
    }

}
