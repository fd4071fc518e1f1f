/*
 * Applies the results of the spam-reason request to SpamInfoAct on the handler's thread. An error
 * goes to handleResponse, and a parsed list is added to reasons before the list view's adapter is
 * told to redraw.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import java.util.List;

import com.brivofen.loreley.data.ErrorInfo;

class SpamInfoHandler extends Handler {
    final SpamInfoAct activity;

    SpamInfoHandler(SpamInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 100 carries an ErrorInfo; 101 means the reasons response parsed as a JSON array.
        switch (msg.what) {
            case 100:
                this.activity.handleResponse((ErrorInfo) msg.obj, true);
                return;
            case 101:
                this.activity.dismissLoadingDialog();
                // The reasons are appended rather than replaced, so a second load adds to the
                // existing entries.
                this.activity.reasons.addAll((List<String>) msg.obj);
                ((ArrayAdapter) this.activity.listView.getAdapter()).notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
