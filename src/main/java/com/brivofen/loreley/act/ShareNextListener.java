/*
 * Share callback from the Umeng social library for PublishActivity. Whichever way a platform share
 * ends, it asks the activity to share the same post to the next platform, so sharing proceeds one
 * platform at a time.
 */
package com.brivofen.loreley.act;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Chains shareToNextPlatform after the first share, passing on the same pid and photo url.
 */
class ShareNextListener implements UMShareListener {
    final PublishActivity activity;
    /**
     * Fixed at construction, so each follow-up share receives the values from when this listener
     * was made.
     */
    final String pid;
    final String photoUrl;

    ShareNextListener(PublishActivity activity, String pid, String photoUrl) {
        this.activity = activity;
        this.pid = pid;
        this.photoUrl = photoUrl;
    }

    /**
     * Result, error and cancel all lead here, so the follow-up share runs whatever the first share
     * did.
     */
    @Override
    public void onResult(SHARE_MEDIA media) {
        activity.shareToNextPlatform(pid, photoUrl);
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable error) {
        activity.shareToNextPlatform(pid, photoUrl);
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        activity.shareToNextPlatform(pid, photoUrl);
    }
}
