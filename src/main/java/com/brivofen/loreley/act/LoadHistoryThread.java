/*
 * Loads the next page of older chat messages on a worker thread. It takes the time of the first
 * shown message and queries up to 10 messages before it, newest first. It then reverses them to
 * oldest first and posts them to the chat handler as message 300, with the count in arg1.
 */
package com.brivofen.loreley.act;

import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;

import java.util.ArrayList;
import java.util.List;

class LoadHistoryThread extends Thread {
    final ScrollLoadListener listener;

    LoadHistoryThread(ScrollLoadListener scrollloadlistener) {
        super();
        listener = scrollloadlistener;
    }

    @Override
    public void run() {
        // messages must not be empty, or get(0) throws.
        String oldestTime = listener.activity.messages.get(0).getMsgTime();
        List<ImTextDb> list = MessageDbHelper.getInstance(listener.activity.getApplicationContext()).queryMessages(listener.activity.myUid, listener.activity.toUid, oldestTime,
                MessageDbHelper.TimeComparison.SMALLER, MessageDbHelper.SortDirection.DOWN_DESC, 10);
        List<ImTextDb> older = new ArrayList<ImTextDb>();
        for (int i = 0; i < list.size(); i++) {
            // Inserting each item at index 0 reverses the order. For example, times 9, 8, 7 become
            // 7, 8, 9.
            older.add(0, list.get(i));
        }
        // The handler puts them before the shown messages on the UI thread (arg2 0), as the
        // adapter reads the list there.
        listener.activity.handler.obtainMessage(300, list.size(), 0, older).sendToTarget();
    }
}
