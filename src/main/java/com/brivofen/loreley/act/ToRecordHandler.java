/*
 * Applies recorder and download events to ToRecordAct's views. 100 and the reset runnables change
 * the waveform through posts to that view, and 101 and 102 show a toast. 800 to 802 follow a file
 * download whose finish enables the record button.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

import com.brivofen.bz.loreley.R;

class ToRecordHandler extends Handler {
    final ToRecordAct activity;

    ToRecordHandler(ToRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                if (msg.obj != null) {
                    // Waveform changes are posted to the view rather than applied here. A null obj
                    // means the recording stopped, so the amplitude is reset to zero.
                    this.activity.waveformView.post(new ToRecordAmplitudeUpdater(this, ((Float) msg.obj).floatValue()));
                    return;
                } else {
                    this.activity.waveformView.post(new ToRecordResetAmplitude(this));
                    return;
                }
            case 101:
                this.activity.showToast(msg.obj.toString());
                this.activity.waveformView.post(new ToRecordAudioErrorResetAmplitude(this));
                return;
            case 102:
                this.activity.showToast(msg.obj.toString());
                this.activity.waveformView.post(new ToRecordResetAmplitude3(this));
                return;
            case 800:
                int progress = msg.arg1;
                int total = msg.arg2;
                // The progress bar's max changes only when total is known and differs from the
                // current max.
                if (!(total == 0 || this.activity.progressBar.getMax() == total)) {
                    this.activity.progressBar.setMax(total);
                    this.activity.durationView.setText("100%");
                }
                // an unknown total must not divide by zero
                if (total != 0) {
                    // Integer division truncates: progress 511 of total 2048 shows 24%, and 512
                    // shows 25%.
                    this.activity.currentTimeView.setText(String.valueOf((progress * 100) / total) + "%");
                }
                this.activity.progressBar.setProgress(progress);
                return;
            case 801:
                this.activity.currentTimeView.setText("100%");
                this.activity.durationView.setText("100%");
                // The record button is enabled only once the file path has been stored.
                this.activity.musicFilePath = msg.obj.toString();
                this.activity.recordButtonLayout.setEnabled(true);
                return;
            case 802:
                // A failed download leaves the record button disabled.
                this.activity.recordButtonLayout.setEnabled(false);
                this.activity.showToast(this.activity.getResources().getString(R.string.fileDownloadFailed));
                return;
            default:
                return;
        }
    }
}
