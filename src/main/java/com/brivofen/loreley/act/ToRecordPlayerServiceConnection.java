/*
 * When the media player service connects, stores it and then initialises the views and prepares
 * the recorder, so neither happens before mediaPlayerService is set. Disconnect only clears the
 * field.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;

class ToRecordPlayerServiceConnection implements ServiceConnection {
    final ToRecordAct activity;

    ToRecordPlayerServiceConnection(ToRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.mediaPlayerService = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        this.activity.mediaPlayerService = ((MediaPlayerSrv.LocalBinder) service).getService();
        // Views are set up before the recorder is prepared, which shows the photo in photoView.
        this.activity.initViews();
        this.activity.prepareRecorder();
    }
}
