package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.imageutil.ImageUtils;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.io.File;
import java.io.IOException;

class ChatBackgroundSaveThread extends Thread {

    final ChatBackgroundReceiver owner;
    final String url;

    ChatBackgroundSaveThread(ChatBackgroundReceiver owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // The final image goes to the chat-background file for toUid. A temp file named by the
            // current millisecond serves as the intermediate.
            File bgAvatar = AppUtils.getChatBgFile(owner.activity, owner.activity.toUid);
            File bgDownloadAvatar = new File(AppUtils.getTempDir(owner.activity), String.valueOf(System.currentTimeMillis()));
            if (bgDownloadAvatar.exists()) {
                bgDownloadAvatar.delete();
            }
            bgDownloadAvatar.createNewFile();
            // The target size is the background view's measured size. 600 * 1024 = 614400 is the
            // byte limit passed to compressImage.
            boolean result = ImageUtils.compressImage(url, bgDownloadAvatar.getAbsolutePath(), bgAvatar.getAbsolutePath(),
                    owner.activity.chatBgView.getMeasuredWidth(), owner.activity.chatBgView.getMeasuredHeight(), 600 * 1024);
            // The temp file is deleted once compressImage returns, whatever its result.
            bgDownloadAvatar.delete();
            if (result) {
                // Message 200 carries the saved path. Failures post 201 with a text message.
                owner.activity.handler.obtainMessage(200, bgAvatar.getAbsolutePath()).sendToTarget();
            } else {
                owner.activity.handler.obtainMessage(201, owner.activity.getResources().getString(R.string.fileOperateError)).sendToTarget();
            }
        } catch (IOException e) {
            owner.activity.handler.obtainMessage(201, owner.activity.getResources().getString(R.string.fileOperateError)).sendToTarget();
        }
    }

}
