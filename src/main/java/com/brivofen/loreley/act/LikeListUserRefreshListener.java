package com.brivofen.loreley.act;

import android.support.v4.widget.SwipeRefreshLayout;

class LikeListUserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LikeListForUserActivity activity;

    LikeListUserRefreshListener(LikeListForUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Clears the end-of-list flag; resetting page to 0 makes the reload begin at the first
        // page.
        activity.loading = false;
        activity.page = 0;
        activity.loadData(true);
    }
}
