/*
 * Scroll listener on the liker grid that asks the activity to append the next page once the end is
 * visible.
 */
package com.brivofen.loreley.act;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class LikeListPicScrollListener extends RecyclerView.OnScrollListener {
    final LikeListForPicActivity activity;

    LikeListPicScrollListener(LikeListForPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires a GridLayoutManager; any other manager throws ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) activity.mRvData.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Fires on every scroll event while the last item shows, for example position 19 of 20; an
        // empty list gives -1 on both sides.
        if (lastVisibleItem == activity.items.size() - 1) {
            activity.loadData(false);
        }
    }
}
