/*
 * Handles the re-record sheet. Only row 0 acts: it logs the ToRecordAct_rerecord event and then
 * calls onRecordButtonClick. Other rows do nothing.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.popup.SheetSelectListener;
import com.brivofen.bz.loreley.preferences.AppUtils;

class ToRecordRerecordDialogListener implements SheetSelectListener {
    final ToRecordAct activity;

    ToRecordRerecordDialogListener(ToRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(Object result, int index) {
        switch (index) {
            case 0:
                AppUtils.trackEvent(this.activity, "ToRecordAct_rerecord", null, null);
                this.activity.onRecordButtonClick();
                return;
            default:
                return;
        }
    }
}
