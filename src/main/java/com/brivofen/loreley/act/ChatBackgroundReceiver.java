package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.service.impl.HttpReceiver;

// 图片下载完成后的回调
class ChatBackgroundReceiver extends HttpReceiver {

    final ChatMsgListActivity activity;

    ChatBackgroundReceiver(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringReceived(String result) {
        super.onStringReceived(result);
        // A null result clears the background view and calls recycleBackground. Otherwise decoding
        // runs on a separate thread.
        if (result == null) {
            activity.chatBgView.setImageBitmap(null);
            activity.recycleBackground();
        } else {
            new ChatBackgroundSaveThread(this, result).start();
        }
    }

}
