/*
 * Reaches into the oneBtnLayout field of the NoTitleFragAct it was built with. It must therefore
 * be given the same activity whose layout plays the hide animation. Only the end of the animation
 * triggers any action.
 */
package com.brivofen.app.loreley.base;

import android.view.animation.Animation;

 /**
  * Clears the one-button layout's animation when its hide animation ends; the popup itself is
  * already closed by dismissOneBtnPopup.
  */
 class OneBtnHideListener implements Animation.AnimationListener {
    final NoTitleFragAct activity;

    OneBtnHideListener(NoTitleFragAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaches the finished animation from the layout, so the layout no longer holds a
        // reference to it.
        activity.oneBtnLayout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
