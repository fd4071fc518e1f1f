/*
 * Binds the chat activity to the ImSrv service: on connection it stores the service in
 * activity.imService and starts loading user info, and on disconnection it clears the field so
 * later code sees null.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.impl.ImSrv;

// ImSrv的连接器
class ImServiceConnection implements ServiceConnection {

    final ChatMsgListActivity activity;

    ImServiceConnection(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.imService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.imService = ((ImSrv.LocalBinder) service).getService();
        activity.loadUserInfo();
    }

}
