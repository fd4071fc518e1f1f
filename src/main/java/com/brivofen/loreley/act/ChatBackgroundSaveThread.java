package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.imageutil.ImageUtils;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.io.File;
import java.io.IOException;

class ChatBackgroundSaveThread extends Thread {

    final ChatBackgroundReceiver owner;
    final String sourcePath;

    ChatBackgroundSaveThread(ChatBackgroundReceiver owner, String sourcePath) {
        this.owner = owner;
        this.sourcePath = sourcePath;
    }

    @Override
    public void run() {
        try {
            // The final image goes to the chat-background file for toUid. A temp file named by the
            // current millisecond serves as the intermediate.
            File bgFile = AppUtils.getChatBgFile(owner.activity, owner.activity.toUid);
            File tempFile = new File(AppUtils.getTempDir(owner.activity), String.valueOf(System.currentTimeMillis()));
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
            // The target size is the background view's measured size. 600 * 1024 = 614400 is the
            // byte limit passed to compressImage.
            boolean result = ImageUtils.compressImage(sourcePath, tempFile.getAbsolutePath(), bgFile.getAbsolutePath(),
                    owner.activity.chatBgView.getMeasuredWidth(), owner.activity.chatBgView.getMeasuredHeight(), 600 * 1024);
            // The temp file is deleted once compressImage returns, whatever its result.
            tempFile.delete();
            if (result) {
                // Message 200 carries the saved path. Failures post 201 with a text message.
                owner.activity.handler.obtainMessage(200, bgFile.getAbsolutePath()).sendToTarget();
            } else {
                owner.activity.handler.obtainMessage(201, owner.activity.getResources().getString(R.string.fileOperateError)).sendToTarget();
            }
        } catch (IOException e) {
            owner.activity.handler.obtainMessage(201, owner.activity.getResources().getString(R.string.fileOperateError)).sendToTarget();
        }
    }

}
