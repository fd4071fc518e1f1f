/*
 * Applies PhotoTagListDataCallback's results to PhotoTagListActivity. Code 101 hands the ErrorInfo
 * to handleResponse, code 102 dismisses the loading dialog and redraws the tag list, and other
 * codes do nothing.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

import com.brivofen.loreley.data.ErrorInfo;

class PhotoTagListHandler extends Handler {

    final PhotoTagListActivity activity;

    PhotoTagListHandler(PhotoTagListActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 101:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            case 102:
                activity.dismissLoadingDialog();

                // tagList was filled off the UI thread, so the whole list is redrawn.
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }

}
