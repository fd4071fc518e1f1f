/*
 * Runnable that carries one raw amplitude reading into the activity's waveform view, scaled down
 * to a float before it is drawn.
 */
package com.brivofen.loreley.act;

class AmplitudeUpdateTask implements Runnable {
    final ListenRecordAct activity;
    final int amplitude;

    AmplitudeUpdateTask(ListenRecordAct activity, int amplitude) {
        this.activity = activity;
        this.amplitude = amplitude;
    }

    @Override
    public void run() {
        // The reading is dropped unless the play/pause button's tag equals STATE_PLAY.
        if (activity.STATE_PLAY.equals(activity.playPauseButton.getTag())) {
            activity.waveformView.updateAmplitude(amplitude / 17000000f);
        }
    }
}
