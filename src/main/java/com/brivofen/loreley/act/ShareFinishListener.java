/*
 * Ends PublishActivity with a fade-to-right transition after a share, whatever the outcome:
 * result, error and cancel each call finishWithTransition the same way.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareFinishListener implements UMShareListener {
    final PublishActivity activity;

    ShareFinishListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable error) {
        // The Throwable is dropped; the error is not shown or logged here.
        activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
    }
}
