package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

import com.brivofen.loreley.data.ErrorInfo;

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
           // The list was filled off the UI thread, so the whole list is redrawn.
           this.activity.adapter.notifyDataSetChanged();
            break;
        // obj must be an ErrorInfo.
        case 101:
           this.activity.handleResponse((ErrorInfo)message.obj, true);
        }

    }
}
