package com.brivofen.loreley.act;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Chains shareToWechatCircle after the first share, passing on the same content and pid.
 */
class ShareNextListener implements UMShareListener {
    final PublishActivity activity;
    final String content;
    final String pid;

    ShareNextListener(PublishActivity activity, String content, String pid) {
        this.activity = activity;
        this.content = content;
        this.pid = pid;
    }

    /**
     * Result, error and cancel all lead here, so the follow-up share runs whatever the first share
     * did.
     */
    @Override
    public void onResult(SHARE_MEDIA media) {
        activity.shareToWechatCircle(content, pid);
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable error) {
        activity.shareToWechatCircle(content, pid);
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        activity.shareToWechatCircle(content, pid);
    }
}
