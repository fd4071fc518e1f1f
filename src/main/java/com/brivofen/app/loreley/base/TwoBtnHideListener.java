/*
 * Holds off dismissing the activity's twoBtnPopup until the exit animation ends, so the popup
 * stays on screen while it animates. Start and repeat events do nothing.
 */
package com.brivofen.app.loreley.base;

import android.view.animation.Animation;

 /**
  * Closes the two-button popup once its exit animation has finished.
  */
 class TwoBtnHideListener implements Animation.AnimationListener {
    final NoTitleFragAct activity;

    TwoBtnHideListener(NoTitleFragAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.twoBtnPopup.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
