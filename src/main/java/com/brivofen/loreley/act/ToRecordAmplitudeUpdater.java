/*
 * Posted to the waveform view, this scales a volume reading by the recorder's frame size and draws
 * it as the amplitude.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.record.AudioRecorder;

class ToRecordAmplitudeUpdater implements Runnable {
    final float amplitude;
    final ToRecordHandler handler;

    ToRecordAmplitudeUpdater(ToRecordHandler handler, float amplitude) {
        this.handler = handler;
        this.amplitude = amplitude;
    }

    @Override
    public void run() {
        // The divisor is frameSize*1700/960. For a frame size of 960 it is 1700, so a volume of
        // 850 draws 0.5.
        this.handler.activity.waveformView.updateAmplitude(this.amplitude / (AudioRecorder.getFrameSize() * 1700 / 960.0f));
    }
}
