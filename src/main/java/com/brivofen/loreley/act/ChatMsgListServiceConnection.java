/*
 * Binds ChatMsgListActivity to RequestService. On connect it takes the service from the binder and
 * only then calls bindImService, so the second binding starts after apiService is set. On
 * disconnect it only clears apiService.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class ChatMsgListServiceConnection implements ServiceConnection {
    final ChatMsgListActivity activity;

    ChatMsgListServiceConnection(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.apiService = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        this.activity.apiService = ((RequestService.ServiceBinder) service).getService();
        this.activity.bindImService();
    }
}
