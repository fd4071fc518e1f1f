/*
 * Lets MotionFragment's swipe-to-refresh reset the feed cursor and page count. It then calls
 * loadData with refresh on, which LoadCallback marks so that MotionHandler replaces the list.
 */
package com.brivofen.loreley.frag;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MotionFragment fragment;

    RefreshListener(MotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Starts again from the newest item; the reload then replaces the list.
        fragment.lastId = "0";
        fragment.page = 0;
        // true makes LoadCallback send arg1 1, so MotionHandler clears the old rows.
        fragment.loadData(true);
    }
}
