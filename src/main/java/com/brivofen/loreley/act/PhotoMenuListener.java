/*
 * Acts on the choice made in the photo's action sheet. Index 0 deletes the photo when it is the
 * user's own, or toggles follow otherwise. Index 1 opens the report screen for someone else's
 * photo. Any other index does nothing.
 */
package com.brivofen.loreley.act;

import android.content.Intent;

import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.popup.SheetSelectListener;
import com.brivofen.bz.loreley.preferences.AppUtils;

class PhotoMenuListener implements SheetSelectListener {
    final PhotoDetailActivity activity;

    PhotoMenuListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(Object item, int index) {
        switch(index) {
        case 0:
            // Own photos can be deleted, others can be collected
            if(this.activity.isMine) {
                AppUtils.trackEvent(this.activity, "ImageDetailAct_deletePhoto", null, null);
               this.activity.deletePhoto();
            } else {
                AppUtils.trackEvent(this.activity, "ImageDetailAct_collectOrNot", null, null);
                // Toggling follow needs the owner's user info; without it the tap is tracked but
                // nothing else happens.
                if(this.activity.otherUserInfo == null) {
                    return;
                }

               this.activity.toggleFollow();
            }
            break;
        case 1:
            // The report screen starts with request code 1001, and the detail screen finishes with
            // a fade right after. Index 1 on one's own photo does nothing.
            if(!this.activity.isMine) {
                AppUtils.trackEvent(this.activity, "ReportAct_llTitleRight", null, null);
               this.activity.startActivityForResult(new Intent(this.activity, SpamInfoAct.class), 1001);
               this.activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
            }
        }

    }
}
