package com.brivofen.loreley.act;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Chains shareToWechatCircle after the first share, passing on the same title and content.
 */
class ShareNextListener implements UMShareListener {
    final PublishActivity activity;
    final String pendingTitle;
    final String pendingContent;

    ShareNextListener(PublishActivity activity, String title, String content) {
        this.activity = activity;
        this.pendingTitle = title;
        this.pendingContent = content;
    }

    /**
     * Result, error and cancel all lead here, so the follow-up share runs whatever the first share
     * did.
     */
    @Override
    public void onResult(SHARE_MEDIA media) {
        activity.shareToWechatCircle(pendingTitle, pendingContent);
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable error) {
        activity.shareToWechatCircle(pendingTitle, pendingContent);
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        activity.shareToWechatCircle(pendingTitle, pendingContent);
    }
}
