package com.brivofen.loreley.act;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share result listener attached to the share button in each list item
 * clicking event.
 */
class ShareResultListener implements UMShareListener {
    /**
     * Every callback is empty, so a share outcome has no effect on the list.
     */
    final PhotoListItemClickListener parent;

    ShareResultListener(PhotoListItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

}
