/*
 * Forwards audio recorder callbacks to ToRecordAct's handler. Each volume reading posts 100 with
 * its value, and a stop posts 100 with null so the waveform resets. Silence or an error posts 101
 * with toast text. Silence, error and stop also stop media playback when mediaPlayerService is
 * bound.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.record.AudioRecorder;

class ToRecordAudioListener implements AudioRecorder.RecordCallback {
    final ToRecordAct activity;

    ToRecordAudioListener(ToRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onVolume(float volume) {
        this.activity.handler.obtainMessage(100, Float.valueOf(volume)).sendToTarget();
    }

    @Override
    public void onSilence() {
        // Silence is reported to the user with the audioPermissionMiss text.
        this.activity.handler.obtainMessage(101, this.activity.getResources().getString(R.string.audioPermissionMiss)).sendToTarget();
        if (this.activity.mediaPlayerService != null) {
            this.activity.mediaPlayerService.stopPlayback(true);
        }
    }

    @Override
    public void onError(Exception e) {
        this.activity.handler.obtainMessage(101, this.activity.getResources().getString(R.string.audioError)).sendToTarget();
        if (this.activity.mediaPlayerService != null) {
            this.activity.mediaPlayerService.stopPlayback(true);
        }
    }

    @Override
    public void onStop() {
        this.activity.handler.obtainMessage(100, null).sendToTarget();
        if (this.activity.mediaPlayerService != null) {
            this.activity.mediaPlayerService.stopPlayback(true);
        }
    }
}
