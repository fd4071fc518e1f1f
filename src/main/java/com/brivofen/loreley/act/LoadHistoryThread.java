package com.brivofen.loreley.act;

import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;

import java.util.List;

class LoadHistoryThread extends Thread {
    final ScrollLoadListener listener;

    LoadHistoryThread(ScrollLoadListener scrollloadlistener) {
        super();
        listener = scrollloadlistener;
    }

    @Override
    public void run() {
        String str = ((ImTextDb) listener.activity.messages.get(0)).getMsgTime();
        List<ImTextDb> list = MessageDbHelper.getInstance(listener.activity.getApplicationContext()).queryMessages(listener.activity.myUid, listener.activity.toUid, str,
                MessageDbHelper.TimeComparison.SMALLER, MessageDbHelper.SortDirection.DOWN_DESC, 10);
        for (int i = 0; i < list.size(); i++) {
            listener.activity.messages.add(0, list.get(i));
        }
        listener.activity.handler.obtainMessage(300, list.size(), 0, Boolean.valueOf(false)).sendToTarget();
    }
}
