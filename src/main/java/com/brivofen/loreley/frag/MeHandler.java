/*
 * Carries out MeFragment's follow-up to the avatar upload on the handler's thread: 500 hides the
 * loading dialog and redraws the profile, and 501 passes the ErrorInfo to processData.
 */
package com.brivofen.loreley.frag;

import android.os.Handler;
import android.os.Message;

import com.brivofen.loreley.data.ErrorInfo;

/**
 * 500 redraws the profile from the app's stored copy, 501 shows an error.
 */
class MeHandler extends Handler {
    final MeFragment fragment;

    MeHandler(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 500:
                // The dialog is closed before the view check, so it goes away even when the redraw
                // is skipped.
                fragment.dismissLoadingDialog();
                // The view may be gone when the answer arrives.
                if (fragment.tvName != null) {
                    fragment.showUserInfo(null);
                }
                break;
            case 501:
                fragment.processData((ErrorInfo) message.obj, true);
                break;
            default:
                break;
        }
    }
}
