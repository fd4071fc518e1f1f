/*
 * Pages MotionFragment's feed as the user scrolls. On each scroll event it checks whether the last
 * row is fully on screen and, if so, requests the next page with refresh off.
 */
package com.brivofen.loreley.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {
    final MotionFragment fragment;

    ScrollListener(MotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Load the next page once the last item is fully visible
        if (fragment.dataList.size() >= 1) {
            // The layout manager is cast to LinearLayoutManager. For example, with 20 rows the
            // load starts when position 19 is fully visible.
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == fragment.dataList.size() - 1) {
                fragment.loadData(false);
            }
        }
    }
}
