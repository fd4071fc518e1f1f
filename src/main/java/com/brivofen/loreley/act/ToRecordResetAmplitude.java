/*
 * Runnable posted to the waveform view that sets the amplitude to zero, used when the recorder
 * reports a stop.
 */
package com.brivofen.loreley.act;

class ToRecordResetAmplitude implements Runnable {
    final ToRecordHandler handler;

    ToRecordResetAmplitude(ToRecordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.waveformView.updateAmplitude(0.0f);
    }
}
