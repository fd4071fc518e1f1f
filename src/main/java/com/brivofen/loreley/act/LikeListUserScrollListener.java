/*
 * Scroll listener on the user liker grid that requests the next page when the last row becomes
 * visible.
 */
package com.brivofen.loreley.act;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class LikeListUserScrollListener extends RecyclerView.OnScrollListener {
    final LikeListForUserActivity activity;

    LikeListUserScrollListener(LikeListForUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Throws ClassCastException unless the list uses a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) activity.mRvData.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Repeats on every scroll event at the end, for example position 9 of 10; an empty list
        // compares -1 with -1.
        if (lastVisibleItem == activity.items.size() - 1) {
            activity.loadData(false);
        }
    }
}
