/*
 * Media player receiver that sends the start, progress, stop and complete states to the activity's
 * updateProgress, so a single method draws every playback change.
 */
package com.brivofen.loreley.act;

import com.brivofen.loreley.data.PlaybackState;
import com.brivofen.bz.loreley.service.impl.MediaPlayerReceiver;

class ListenRecordPlayerReceiver extends MediaPlayerReceiver {
    final ListenRecordAct activity;

    ListenRecordPlayerReceiver(ListenRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(PlaybackState state) {
        activity.updateProgress(state);
    }

    @Override
    public void onProgress(PlaybackState state) {
        activity.updateProgress(state);
    }

    @Override
    public void onStop(PlaybackState state) {
        activity.updateProgress(state);
    }

    @Override
    public void onComplete(PlaybackState state) {
        activity.updateProgress(state);
    }

    /**
     * Errors are ignored, so the progress display stays as it was.
     */
    @Override
    public void onError(PlaybackState state, String error) {
    }
}
