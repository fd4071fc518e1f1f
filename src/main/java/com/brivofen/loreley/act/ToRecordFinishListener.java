/*
 * When the recorder finishes, dismisses the loading dialog and then calls openListenRecord.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.record.AudioRecorder;

class ToRecordFinishListener implements AudioRecorder.FinishListener {
    final ToRecordAct activity;

    ToRecordFinishListener(ToRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.dismissLoadingDialog();
        this.activity.openListenRecord();
    }
}
