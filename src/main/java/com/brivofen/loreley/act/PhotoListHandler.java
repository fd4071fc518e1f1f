package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brivofen.loreley.data.ErrorInfo;

/**
 * Applies load results for PhotoListActivity. Code 101 handles failures and 102 handles a parsed
 * page.
 */
class PhotoListHandler extends Handler {

    final PhotoListActivity activity;

    PhotoListHandler(PhotoListActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 101:
                if (activity.mSwipeRefreshLayout != null) {
                    activity.mSwipeRefreshLayout.setRefreshing(false);
                }
                // A refresh whose page failed to parse has already cleared photoList.
                activity.adapter.notifyDataSetChanged();
                activity.handleResponse((ErrorInfo) msg.obj, false);
                break;
            case 102:
                if (activity.mSwipeRefreshLayout != null) {
                    activity.mSwipeRefreshLayout.setRefreshing(false);
                }

                if (activity.photoList.size() > 0) {
                    activity.mIvEmptyView.setVisibility(View.GONE);

                    // Keeps the last item's timestamp as the paging key for the next request.
                    activity.lastTimeStamp = ""
                            + activity.photoList.get(activity.photoList.size() - 1)
                            .getTimeStamp();
                } else {
                    activity.mIvEmptyView.setVisibility(View.VISIBLE);
                }

                // An empty JSON page sets allLoaded to true, which PhotoListRefreshListener clears
                // again.
                if (((String) msg.obj).equals("[]")) {
                    activity.allLoaded = true;
                }

                // arg1 is the first new index and arg2 is the full list size, as sent by
                // PhotoListDataCallback. A reload starts from 0 and redraws every row.
                if (msg.arg1 == 0) activity.adapter.notifyDataSetChanged();
                else activity.adapter.notifyItemRangeInserted(msg.arg1, msg.arg2 - msg.arg1);
                break;
            default:
                break;
        }

    }

}
