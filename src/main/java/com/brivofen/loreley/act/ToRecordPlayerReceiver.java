/*
 * Relays media player events to ToRecordAct. Start, progress, stop and complete each pass their
 * PlaybackState to updatePlaybackState, while errors are ignored, so the screen keeps its last
 * state.
 */
package com.brivofen.loreley.act;

import com.brivofen.loreley.data.PlaybackState;
import com.brivofen.bz.loreley.service.impl.MediaPlayerReceiver;

class ToRecordPlayerReceiver extends MediaPlayerReceiver {
    final ToRecordAct activity;

    ToRecordPlayerReceiver(ToRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(PlaybackState state) {
        this.activity.updatePlaybackState(state);
    }

    @Override
    public void onProgress(PlaybackState state) {
        this.activity.updatePlaybackState(state);
    }

    @Override
    public void onStop(PlaybackState state) {
        this.activity.updatePlaybackState(state);
    }

    @Override
    public void onComplete(PlaybackState state) {
        this.activity.updatePlaybackState(state);
    }

    @Override
    public void onError(PlaybackState state, String tip) {
    }
}
