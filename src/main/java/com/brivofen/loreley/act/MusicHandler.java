package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

import com.brivofen.loreley.data.PhotoInfo;

class MusicHandler extends Handler {
    final MusicStyleActivity activity;

    MusicHandler(MusicStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
        case 102:
           // Announces the whole list as inserted from 0, which fits only an adapter that started
           // empty.
           this.activity.adapter.notifyItemRangeInserted(0, this.activity.styleList.size());
            break;
        // obj must be a PhotoInfo.
        case 101:
           this.activity.handleResponse((PhotoInfo)message.obj, true);
        }

    }
}
