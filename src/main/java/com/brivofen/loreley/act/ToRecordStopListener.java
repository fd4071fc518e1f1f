package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.record.AudioRecorder;

class ToRecordStopListener implements AudioRecorder.FinishListener {
    final ToRecordAct activity;

    ToRecordStopListener(ToRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Posts to the handler so the dismiss and the new start run on the handler's thread.
        this.activity.handler.post(new ToRecordStopRunnable(this));
    }
}
