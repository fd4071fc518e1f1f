package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;

/**
 * Holds mediaPlayerService while bound and clears it on disconnect.
 */
class ListenRecordPlayerServiceConnection implements ServiceConnection {
    final ListenRecordAct activity;

    ListenRecordPlayerServiceConnection(ListenRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.mediaPlayerService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Player and visualizer are set up before the activity is registered as visualizer
        // listener.
        activity.mediaPlayerService = ((MediaPlayerSrv.LocalBinder) service).getService();
        activity.mediaPlayerService.initPlayer();
        activity.mediaPlayerService.initVisualizer();
        activity.mediaPlayerService.addVisualizerListener(activity);

        // When isPlayingId(null) reports true, playback stops before the views are built.
        if (activity.mediaPlayerService.isPlayingId(null)) {
            activity.mediaPlayerService.stopPlayback(false);
        }
        activity.initViews();
        activity.showCoverAndPlay();
    }
}
