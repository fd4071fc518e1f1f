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
        activity.messages.clear();
        List list = MessageDbHelper.getInstance(activity.getApplicationContext()).queryMessages(activity.myUid, activity.toUid,
                String.valueOf(Integer.MAX_VALUE), MessageDbHelper.TimeComparison.SMALLER, MessageDbHelper.SortDirection.DOWN_DESC, 10);
        if (list != null && list.size() > 0) {
            List list1 = new ArrayList();
            for (int i = list.size() - 1; i >= 0; i--) {
                list1.add(list.get(i));
            }
            activity.messages.addAll(list1);
        }
        activity.handler.obtainMessage(300, activity.messages.size(), 0, Boolean.valueOf(true)).sendToTarget();
    }
}
