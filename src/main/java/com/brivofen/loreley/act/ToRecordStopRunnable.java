package com.brivofen.loreley.act;

import java.io.IOException;

class ToRecordStopRunnable implements Runnable {
    final ToRecordStopListener stopListener;

    ToRecordStopRunnable(ToRecordStopListener stopListener) {
        this.stopListener = stopListener;
    }

    @Override
    public void run() {
        // The dialog is dismissed before recording starts again, so it is gone even if that fails.
        this.stopListener.activity.dismissLoadingDialog();
        try {
            this.stopListener.activity.startRecording();
        } catch (IOException e) {
            // A failed start is only logged; no message reaches the user.
            e.printStackTrace();
        }
    }
}
