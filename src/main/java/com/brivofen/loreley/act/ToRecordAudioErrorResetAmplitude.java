/*
 * Runnable that reaches through the handler to its activity's waveform view and sets the amplitude
 * to zero, which flattens the display.
 */
package com.brivofen.loreley.act;

/**
 * Zeroes the waveform after the 101 message is shown.
 */
class ToRecordAudioErrorResetAmplitude implements Runnable {
    final ToRecordHandler handler;

    ToRecordAudioErrorResetAmplitude(ToRecordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.waveformView.updateAmplitude(0.0f);
    }
}
