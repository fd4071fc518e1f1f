/*
 * Loads the newest 10 messages of this conversation on a worker thread. It posts them oldest first
 * to the chat handler as message 300, with the count in arg1.
 */
package com.brivofen.loreley.act;

import com.brivofen.loreley.db.MessageDbHelper;

import java.util.ArrayList;
import java.util.List;

class LoadLatestThread extends Thread {
    final ChatMsgListActivity activity;

    LoadLatestThread(ChatMsgListActivity chatmsglistactivity) {
        super();
        activity = chatmsglistactivity;
    }

    @Override
    public void run() {
        // String.valueOf(Integer.MAX_VALUE) is passed as the cutoff with SMALLER, so every message
        // below that value qualifies. DOWN_DESC with a limit of 10 then picks the newest ten.
        List list = MessageDbHelper.getInstance(activity.getApplicationContext()).queryMessages(activity.myUid, activity.toUid,
                String.valueOf(Integer.MAX_VALUE), MessageDbHelper.TimeComparison.SMALLER, MessageDbHelper.SortDirection.DOWN_DESC, 10);
        List oldestFirst = new ArrayList();
        // A null or empty result gives an empty list, which is still posted with a count of 0.
        if (list != null && list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                oldestFirst.add(list.get(i));
            }
        }
        // The handler puts them in place of the shown messages on the UI thread (arg2 1), as the
        // adapter reads the list there.
        activity.handler.obtainMessage(300, oldestFirst.size(), 1, oldestFirst).sendToTarget();
    }
}
