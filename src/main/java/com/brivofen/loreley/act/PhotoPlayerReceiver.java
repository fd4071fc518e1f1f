/*
 * Forwards each playback event to updatePlaybackState after the base receiver has handled it, so
 * start, progress, stop, completion and errors all feed one update path.
 */
package com.brivofen.loreley.act;

import com.brivofen.loreley.data.PlaybackState;
import com.brivofen.bz.loreley.service.impl.MediaPlayerReceiver;

class PhotoPlayerReceiver extends MediaPlayerReceiver {
    final PhotoDetailActivity activity;

    PhotoPlayerReceiver(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(PlaybackState state) {
        super.onStart(state);
       this.activity.updatePlaybackState(state);
    }

    @Override
    public void onProgress(PlaybackState state) {
        super.onProgress(state);
       this.activity.updatePlaybackState(state);
    }

    @Override
    public void onStop(PlaybackState state) {
        super.onStop(state);
       this.activity.updatePlaybackState(state);
    }

    @Override
    public void onComplete(PlaybackState state) {
        super.onComplete(state);
       this.activity.updatePlaybackState(state);
    }

    @Override
    public void onError(PlaybackState state, String message) {
        // The error message goes only to the base class; the activity receives just the state.
        super.onError(state, message);
       this.activity.updatePlaybackState(state);
    }
}
