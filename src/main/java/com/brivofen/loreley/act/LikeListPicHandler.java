/*
 * Applies LikeListPicLoadCallback results to the liker grid on this handler's thread. Code 102
 * updates the list, the paging cursor, the empty view and the title, and 103 reports a failed
 * load.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.data.ErrorInfo;

class LikeListPicHandler extends Handler {
    final LikeListForPicActivity activity;

    LikeListPicHandler(LikeListForPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 102:
                // The refresh layout may be null, so the spinner stop is guarded.
                if (activity.mSwipeRefreshLayout != null) {
                    activity.mSwipeRefreshLayout.setRefreshing(false);
                }
                // An empty list, such as a refresh that returned no likes, shows the empty view
                // and skips the adapter update.
                if (activity.items.size() > 0) {
                    activity.mIvEmptyView.setVisibility(View.GONE);
                    // page takes the timestamp of the last loaded item; onRefresh sets it back to
                    // 0.
                    activity.page = activity.items.get(activity.items.size() - 1).getTimeStamp();
                    // With 20 items before and 10 added, rows 20..29 are inserted. A refresh starts
                    // from 0 and redraws every row.
                    if (msg.arg1 == 0) activity.adapter.notifyDataSetChanged();
                    else activity.adapter.notifyItemRangeInserted(msg.arg1, msg.arg2 - msg.arg1);
                } else {
                    activity.mIvEmptyView.setVisibility(View.VISIBLE);
                }
                String result = (String) msg.obj;
                // The array text "[]" means the load added nothing; loading then stays true until
                // onRefresh clears it.
                if (result.equals("[]")) {
                    activity.loading = true;
                }
                // Title shows totalLikeCount, which the load callback fills from total_like_count.
                activity.mTvTitleCenter.setText(String.format(
                        activity.getResources().getString(R.string.nice_count_title), activity.totalLikeCount)
                );
                break;
            // An error result stops the refresh spinner before it is handled.
            case 103:
                if (activity.mSwipeRefreshLayout != null) {
                    activity.mSwipeRefreshLayout.setRefreshing(false);
                }
                activity.handleResponse((ErrorInfo) msg.obj, false);
                break;
        }
    }
}
