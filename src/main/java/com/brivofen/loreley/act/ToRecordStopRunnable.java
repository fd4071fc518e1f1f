package com.brivofen.loreley.act;

import java.io.IOException;

class ToRecordStopRunnable implements Runnable {
    final ToRecordStopListener stopListener;

    ToRecordStopRunnable(ToRecordStopListener stopListener) {
        this.stopListener = stopListener;
    }

    @Override
    public void run() {
        // The dialog is dismissed before saving, so it is gone even if the save fails.
        this.stopListener.activity.dismissLoadingDialog();
        try {
            this.stopListener.activity.saveRecording();
        } catch (IOException e) {
            // A failed save is only logged; no message reaches the user.
            e.printStackTrace();
        }
    }
}
