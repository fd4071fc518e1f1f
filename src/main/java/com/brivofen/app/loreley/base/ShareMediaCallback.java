/*
 * Turns a choice from a share sheet into a share call: the chosen row picks the target platform,
 * and the stored title, content, QR-code flag and listener go to AppUtils.share.
 */
package com.brivofen.app.loreley.base;

import com.brivofen.bz.loreley.popup.SheetSelectListener;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

 class ShareMediaCallback implements SheetSelectListener {
    final NoTitleFragAct activity;
    final String title;
    final String content;
    final boolean qrcode;
    final UMShareListener umShareListener;

    ShareMediaCallback(NoTitleFragAct activity, String title, String content, boolean qrcode, UMShareListener umShareListener) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.qrcode = qrcode;
        this.umShareListener = umShareListener;
    }

    @Override
    public void onDialogResult(Object data, int position) {
        SHARE_MEDIA share_media = null;

        // Rows 0 to 3 each select the SHARE_MEDIA constant in their case; any other position
        // leaves share_media null, and share is still called with it. The data argument is not
        // used.
        switch (position) {
            case 0:
                share_media = SHARE_MEDIA.QQ;
                break;
            case 1:
                share_media = SHARE_MEDIA.QZONE;
                break;
            case 2:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case 3:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }

        AppUtils.share(
                activity,
                title,
                content,
                qrcode,
                share_media,
                umShareListener);
    }
}
