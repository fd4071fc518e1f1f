/*
 * Decodes the chat background file on a worker thread and posts the bitmap to the chat activity's
 * handler. There the old bitmap is recycled, the new one is stored in chatBackground, and
 * SetBitmapRunnable shows it. If decoding fails, BitmapFactory returns null and the view is
 * cleared.
 */
package com.brivofen.loreley.act;

import android.graphics.Bitmap;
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
        final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // The shown bitmap is recycled and replaced on the UI thread, so no draw meets it recycled.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.chatBackground != null) {
                    activity.chatBackground.recycle();
                    activity.chatBackground = null;
                }
                activity.chatBackground = bitmap;
                // Run directly because the code is already on the handler's thread.
                new SetBitmapRunnable(DecodeBitmapThread.this).run();
            }
        });
    }
}
