/*
 * Passes the IM events that matter to MainActivity and ignores the rest. Chat messages go straight
 * to onNewMessage. A status report is first resolved to the stored message with its id. A sync
 * batch triggers a full refresh.
 */
package com.brivofen.loreley.act;

import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.IMWelcomData;
import com.brivofen.loreley.im.extra.ImReceiver;

import java.util.ArrayList;

import org.json.JSONObject;

class MainImReceiver extends ImReceiver {
    final MainActivity activity;

    MainImReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWelcome(IMWelcomData data) {
    }

    @Override
    public void onAlert(JSONObject object) {
    }

    @Override
    public void onHud(JSONObject object) {
    }

    @Override
    public void onBackgroundTask(String text) {
    }

    @Override
    public void onChatMessage(ImTextDb message) {
        this.activity.onNewMessage(message);
    }

    @Override
    public void onStatusReport(ImTextDb report) {
        // Only content of exactly RECEIVED or DELIVERED goes on; any other value, including
        // REFUSED, is ignored.
        if(!"REFUSED".equals(report.getMsgContent()) && ("RECEIVED".equals(report.getMsgContent()) || "DELIVERED".equals(report.getMsgContent()))) {
            // The stored message is forwarded, not the report itself. If no stored message has
            // that id, nothing happens.
            ImTextDb stored = MessageDbHelper.getInstance(this.activity.getApplicationContext()).getMessageById(report.getMsgId());
            if(stored != null) {
               this.activity.onNewMessage(stored);
            }
        }

    }

    @Override
    public void onUnknownMessage(String text) {
    }

    @Override
    public void onSendSync(ImTextDb message) {
    }

    @Override
    public void onSendChat(ImTextDb message) {
    }

    @Override
    public void onSendOffline(ImTextDb message) {
    }

    @Override
    public void onSyncTasks(ArrayList<ImTextDb> messages) {
       // The synced messages themselves are not used; refreshAll receives only the label string.
       this.activity.refreshAll("同步消息");
    }

    @Override
    public void onReadReport(ImTextDb message) {
    }
}
