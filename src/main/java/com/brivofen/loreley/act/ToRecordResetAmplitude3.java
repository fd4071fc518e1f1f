/*
 * Runnable that zeroes the waveform amplitude; the handler posts it for message 102 after showing
 * the toast.
 */
package com.brivofen.loreley.act;

class ToRecordResetAmplitude3 implements Runnable {
    final ToRecordHandler handler;

    ToRecordResetAmplitude3(ToRecordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.waveformView.updateAmplitude(0.0f);
    }
}
