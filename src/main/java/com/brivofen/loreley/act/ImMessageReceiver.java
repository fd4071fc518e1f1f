/*
 * Receives instant-message events for the open chat and mirrors those that belong to the
 * conversation with activity.toUid into the activity's message list. Live chat messages are stored
 * as read and answered with a read report. Synced messages and send statuses are only inserted
 * into the list. A REFUSED status reconnects the IM service. Every insertion goes through
 * insertSorted, which keeps activity.messages ordered by message time through msgAdapter, and the
 * other event kinds are ignored.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.IMWelcomData;
import com.brivofen.loreley.im.extra.ImReceiver;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// 即时消息接收器
class ImMessageReceiver extends ImReceiver {
    final ChatMsgListActivity activity;

    ImMessageReceiver(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWelcome(IMWelcomData data) {

    }

    @Override
    public void onAlert(JSONObject alert) {
    }

    @Override
    public void onHud(JSONObject hud) {
    }

    @Override
    public void onSendChat(ImTextDb message) {

    }

    @Override
    public void onBackgroundTask(String type) {
    }

    @Override
    public void onChatMessage(ImTextDb message) {
        // Only messages sent by the chat partner are handled here, and all others are ignored.
        if (message.getMsgFrom().equals(activity.toUid)) {
            // The conversation is open, so the message is stored already read and a read report is
            // sent back to the partner.
            message.setReadStatus("1");
            MessageDbHelper.getInstance(activity.getApplicationContext()).saveMessage(message);
            insertSorted(message);
            try {
                activity.imService.sendReadReport(activity.toUid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSyncTasks(ArrayList<ImTextDb> syncMessage) {
        for (int i = 0; i < syncMessage.size(); i++) {
            // Messages are filtered by their other party relative to myUid, so synced messages of
            // other conversations are skipped.
            if (syncMessage.get(i).getOtherUid(activity.myUid).equals(activity.toUid)) {
                insertSorted(syncMessage.get(i));
            }
        }
    }

    @Override
    public void onStatusReport(ImTextDb status) {
        // A REFUSED status restarts the IM connection and shows a toast, and no message is looked
        // up for it.
        if ("REFUSED".equals(status.getMsgContent())) {
            activity.imService.disconnect();
            activity.imService.connect();
            activity.showToast(activity.getResources().getString(R.string.connectingIm));
            return;
        }
        // Statuses are matched to a stored message by id. Unknown ids and other conversations are
        // ignored, and so is a later status of a message already shown (RECEIVED, then DELIVERED).
        ImTextDb message = MessageDbHelper.getInstance(activity.getApplicationContext()).getMessageById(status.getMsgId());
        if (message != null && message.getOtherUid(activity.myUid).equals(activity.toUid)) {
            for (ImTextDb shown : activity.messages) {
                if (shown.getMsgId() == message.getMsgId() && shown.getMsgFrom().equals(message.getMsgFrom())) {
                    return;
                }
            }
            if ("REFUSED".equals(status.getMsgContent())) {
            } else if ("RECEIVED".equals(status.getMsgContent())) {
                // The input box is cleared only once the server reports the sent message, and that
                // is also when the message appears in the list.
                activity.msgEdit.setText("");
                insertSorted(message);
            } else if ("DELIVERED".equals(status.getMsgContent())) {
                activity.msgEdit.setText("");
                insertSorted(message);
            }
        }
    }

    // 按消息时间插入到列表中的对应位置
    public void insertSorted(ImTextDb message) {
        // Walks back from the newest shown message while shown messages are later, so a message
        // with an equal time goes after them. Example: with times 10, 20 and 30 and a new message
        // at 25, the walk stops at index 1 and the message is inserted at 2.
        int index = activity.messages.size() - 1;
        while (index >= 0 && Integer.parseInt(activity.messages.get(index).getMsgTime()) > Integer.parseInt(message.getMsgTime())) {
            index--;
        }
        // An empty list, or a message older than all shown, gives index -1, so the message is
        // added at position 0.
        if (index != -1 && index < activity.messages.size()) {
            activity.msgAdapter.insertMessage(index + 1, message);
        } else {
            activity.msgAdapter.insertMessage(0, message);
        }
    }

    @Override
    public void onSendSync(ImTextDb message) {

    }

    @Override
    public void onSendOffline(ImTextDb message) {

    }

    @Override
    public void onReadReport(ImTextDb readReport) {

    }

    @Override
    public void onUnknownMessage(String data) {
    }
}
