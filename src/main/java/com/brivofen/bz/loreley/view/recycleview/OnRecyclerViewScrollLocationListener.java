/*
 * Both callbacks receive the list that stopped, and both may fire for one stop.
 */
package com.brivofen.bz.loreley.view.recycleview;

import android.support.v7.widget.RecyclerView;

/**
 * Told by EdgeReportingLinearLayoutManager when the list stops scrolling at its top or its bottom.
 */
public interface OnRecyclerViewScrollLocationListener {
    void onTopWhenScrollIdle(RecyclerView recyclerView);

    void onBottomWhenScrollIdle(RecyclerView recyclerView);
}
