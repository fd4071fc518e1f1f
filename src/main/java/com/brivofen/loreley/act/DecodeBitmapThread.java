package com.brivofen.loreley.act;

import android.graphics.BitmapFactory;

import java.io.File;

class DecodeBitmapThread extends Thread {
    final ChatMsgListActivity activity;
    final File file;

    DecodeBitmapThread(ChatMsgListActivity chatmsglistactivity, File file) {
        super();
        activity = chatmsglistactivity;
        this.file = file;
    }

    @Override
    public void run() {
        super.run();
        if (activity.chatBackground != null) {
            activity.chatBackground.recycle();
            activity.chatBackground = null;
        }
        activity.chatBackground = BitmapFactory.decodeFile(file.getAbsolutePath());
        activity.handler.post(new SetBitmapRunnable(this));
    }
}
