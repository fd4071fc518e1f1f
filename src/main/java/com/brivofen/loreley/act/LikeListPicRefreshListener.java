package com.brivofen.loreley.act;

import android.support.v4.widget.SwipeRefreshLayout;

class LikeListPicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LikeListForPicActivity activity;

    LikeListPicRefreshListener(LikeListForPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Clears the end-of-list flag, and page 0 makes the next request start from the
        // beginning instead of appending.
        activity.loading = false;
        activity.page = 0;
        activity.loadData(true);
    }
}
