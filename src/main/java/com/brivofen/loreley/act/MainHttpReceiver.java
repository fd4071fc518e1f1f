/*
 * Routes HTTP receiver callbacks to MainActivity's fragments. Received user info goes to the
 * message fragment, and a received parcelable is passed there as a read conversation. A peer
 * leaving refreshes the me fragment. Each forward is skipped while its fragment is null, so a
 * callback that arrives before the fragment exists is dropped.
 */
package com.brivofen.loreley.act;

import android.os.Parcelable;

import com.brivofen.loreley.im.extra.OtherUserInfo;
import com.brivofen.bz.loreley.service.impl.HttpReceiver;

class MainHttpReceiver extends HttpReceiver {
    final MainActivity activity;

    MainHttpReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextReceived(String text) {
        super.onTextReceived(text);
    }

    @Override
    public void onUserInfoReceived(OtherUserInfo info, String text) {
        super.onUserInfoReceived(info, text);
        if(this.activity.msgFragment != null) {
           this.activity.msgFragment.onUserInfo(info);
        }

    }

    @Override
    public void onParcelReceived(Parcelable parcelable) {
        if(this.activity.msgFragment != null) {
           this.activity.msgFragment.onConversationRead(parcelable);
        }

    }

    @Override
    public void onPeerLeft(String text) {
        if(this.activity.meFragment != null) {
           this.activity.meFragment.refresh();
        }

    }
}
