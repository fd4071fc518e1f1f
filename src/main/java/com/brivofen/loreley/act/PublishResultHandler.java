/*
 * Handles publish results for PublishActivity. On success it disables the publish button,
 * dismisses the dialog, shows a toast, returns the new pid to the caller with RESULT_OK, and
 * passes rets[0] and rets[1] to shareToQzone.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.data.ErrorInfo;

class PublishResultHandler extends Handler {

    final PublishActivity activity;

    PublishResultHandler(PublishActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Code 101 reports a failure through handleResponse. Code 102 carries a String array whose
        // first two entries are used.
        switch (msg.what) {
            case 101:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            case 102:
                // rets must hold at least two entries, because rets[1] is read for the share.
                String[] rets = (String[]) msg.obj;

                // Disabling the button after success keeps further taps from publishing again.
                activity.btnPublish.setEnabled(false);
                activity.dismissLoadingDialog();
                activity.showToast(activity.getResources().getString(R.string.PublishSuccess));

                Intent it = new Intent();
                it.putExtra("pid", rets[0]);
                activity.setResult(Activity.RESULT_OK, it);

                activity.shareToQzone(rets[0], rets[1]);

                break;
        }
    }

}
