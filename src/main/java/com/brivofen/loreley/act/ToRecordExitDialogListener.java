/*
 * Handles the choice made in ToRecordAct's exit sheet. The index of the chosen entry selects the
 * branch, and the result object is never read. Index 0 stops recording and closes the screen, 1
 * logs an event and calls the record button handler, and any other index does nothing.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.popup.SheetSelectListener;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

class ToRecordExitDialogListener implements SheetSelectListener {
    final ToRecordAct activity;

    ToRecordExitDialogListener(ToRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(Object result, int index) {
        switch (index) {
            case 0:
                // Recording is stopped with no finish listener, so no save or playback follows
                // before the screen closes.
                this.activity.stopRecording(null, false);
                this.activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                return;
            case 1:
                // Logs the same event name as the rerecord dialog, so both paths count together.
                AppUtils.trackEvent(this.activity, "ToRecordAct_rerecord", null, null);
                this.activity.onRecordButtonClick();
                return;
            default:
                return;
        }
    }
}
