/*
 * Runnable that, when run, sets the activity's waveform view amplitude to zero.
 */
package com.brivofen.loreley.act;

class AmplitudeResetTask implements Runnable {
    final ListenRecordAct activity;

    AmplitudeResetTask(ListenRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.waveformView.updateAmplitude(0);
    }
}
