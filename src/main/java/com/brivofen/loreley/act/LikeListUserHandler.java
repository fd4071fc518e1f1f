/*
 * Handler that updates the user liker grid from LikeListUserLoadCallback messages. Code 102
 * refreshes the rows, the paging cursor, the empty view and the title, and 103 reports an error.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.data.ErrorInfo;

class LikeListUserHandler extends Handler {
    final LikeListForUserActivity activity;

    LikeListUserHandler(LikeListForUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 102:
                // Guarded, because the refresh layout may not be bound.
                if (activity.mSwipeRefreshLayout != null) {
                    activity.mSwipeRefreshLayout.setRefreshing(false);
                }
                // With no items, for example after an empty refresh, only the empty view shows and
                // the adapter is left as it is.
                if (activity.items.size() > 0) {
                    activity.mIvEmptyView.setVisibility(View.GONE);
                    // The last item's timestamp becomes page; a pull to refresh resets it to 0.
                    activity.page = activity.items.get(activity.items.size() - 1).getTimeStamp();
                    // Example: 5 old items and 5 new ones insert rows 5..9. A refresh starts from 0
                    // and redraws every row.
                    if (msg.arg1 == 0) activity.adapter.notifyDataSetChanged();
                    else activity.adapter.notifyItemRangeInserted(msg.arg1, msg.arg2 - msg.arg1);
                } else {
                    activity.mIvEmptyView.setVisibility(View.VISIBLE);
                }
                String result = (String) msg.obj;
                // An empty like_history, text "[]", sets loading to true; onRefresh is what sets
                // it back to false.
                if (result.equals("[]")) {
                    activity.loading = true;
                }
                // totalLikeCount holds total_like_count from the last successful load.
                activity.mTvTitleCenter.setText(String.format(
                        activity.getResources().getString(R.string.nice_count_title), activity.totalLikeCount)
                );
                break;
            // Errors end the refresh spinner and then go to handleResponse.
            case 103:
                if (activity.mSwipeRefreshLayout != null) {
                    activity.mSwipeRefreshLayout.setRefreshing(false);
                }
                activity.handleResponse((ErrorInfo) msg.obj, false);
                break;
        }
    }
}
