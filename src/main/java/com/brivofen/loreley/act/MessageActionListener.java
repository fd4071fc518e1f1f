/*
 * Handles the delete and copy actions chosen on a message item in the chat list, looking the
 * message up by its list position in activity.messages. Each action is recorded with
 * AppUtils.trackEvent.
 */
package com.brivofen.loreley.act;

import android.view.View;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.bz.loreley.preferences.AppUtils;

class MessageActionListener implements OnItemSelectListener {

    final ChatMsgListActivity activity;

    MessageActionListener(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(View action, int position, int type) {
        final ImTextDb message = activity.messages.get(position);
        switch (action.getId()) {
            case R.id.tvDelete:
                // Deleting needs the network. The server is told to delete the message from the
                // outbox if myUid sent it, or from the inbox otherwise. The local copy is then
                // removed, and the item leaves the adapter only if the database delete succeeded.
                if (((LoreleyApp) activity.getApplication()).isNetworkAvailable()) {
                    if (message.getMsgFrom().equals(activity.myUid)) {
                        activity.imService.sendDelete("outbox," + message.getMsgId());
                    } else {
                        activity.imService.sendDelete("inbox," + message.getMsgId());
                    }
                    if (MessageDbHelper.getInstance(activity.getApplicationContext()).deleteMessage(message)) {
                        activity.msgAdapter.removeMessage(position);
                    }
                } else {
                    activity.showToast(activity.getResources().getString(R.string.netError));
                }
                // The event is tracked whether or not the delete took place.
                AppUtils.trackEvent(activity, "ChatMsgListAct_tvDelete", null, null);
                break;
            case R.id.tvCopy:
                AppUtils.copyToClipboard(activity, message.getMsgContent(), "msg");
                AppUtils.trackEvent(activity, "ChatMsgListAct_tvCopy", null, null);
                break;
            default:
                break;
        }
    }
}
