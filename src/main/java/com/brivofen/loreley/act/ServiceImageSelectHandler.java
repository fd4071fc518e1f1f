/*
 * Applies ServiceImageListCallback's results to ServiceImageSelectAct on the handler's looper:
 * errors go to handleResponse, appended records refresh the list and the paging stamp, and a
 * finished load stops the refresh spinner and the loading dialog.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brivofen.loreley.data.ErrorInfo;

/**
 * In this screen 101 carries an ErrorInfo, 102 means records were appended, and 103 ends a
 * load.
 */
class ServiceImageSelectHandler extends Handler {
    final ServiceImageSelectAct activity;

    ServiceImageSelectHandler(ServiceImageSelectAct act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            case 102:
                int size = activity.photoRecords.size();
                if (size > 0) {
                    // Remember the last item's time stamp for paging
                    activity.lastTimeStamp = activity.photoRecords.get(activity.photoRecords.size() - 1).getTimeStamp();
                    activity.emptyView.setVisibility(View.GONE);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    // An empty list, including a first page that returned nothing, shows the empty
                    // view; the adapter is not notified in this branch.
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 103:
                activity.swipeLayout.setRefreshing(false);
                activity.dismissLoadingDialog();
                break;
        }
    }
}
