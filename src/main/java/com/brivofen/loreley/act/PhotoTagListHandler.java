package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

import com.brivofen.loreley.data.PhotoInfo;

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
                activity.handleResponse((PhotoInfo) msg.obj, true);
                break;
            case 102:
                activity.dismissLoadingDialog();

                // Treats the whole tagList as newly inserted from index 0, which assumes the
                // adapter showed nothing before.
                activity.adapter.notifyItemRangeInserted(0, activity.tagList.size());
                break;
        }
    }

}
