/*
 * Marks a conversation as read off the UI thread. It clears the IM service's unread count for the
 * other user, marks that user's messages read in the local database for myUid, and then broadcasts
 * the HttpReceiver intent with state 103 and the OtherUserInfo as parcelable data. A JSONException
 * skips the remaining steps and is only printed.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;

import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.OtherUserInfo;

import org.json.JSONException;

class ChatMsgListSyncThread extends Thread {
    final ChatMsgListActivity activity;
    final OtherUserInfo info;

    ChatMsgListSyncThread(ChatMsgListActivity activity, OtherUserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        super.run();
        try {
            this.activity.imService.clearUnread(this.info.getUid());
            MessageDbHelper.getInstance(this.activity.getApplicationContext()).markAsRead(this.info.getUid(), this.activity.myUid);
            Intent bIntent = new Intent("com.brivofen.bz.loreley.isrv.iml.HttpReceiver");
            Bundle bBundle = new Bundle();
            bBundle.putInt("HttpReceiver.State", 103);
            bBundle.putParcelable("HttpReceiver.Data", this.info);
            bIntent.putExtras(bBundle);
            this.activity.sendBroadcast(bIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
