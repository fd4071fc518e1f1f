/*
 * Adds a scroll listener to the given RecyclerView. Each time the list goes idle, the listener
 * asks this manager for the first and last fully visible positions. The RecyclerView passed in
 * should therefore be the one this manager lays out.
 */
package com.brivofen.bz.loreley.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that reports, each time the list comes to rest, whether its
 * first item (top) or its last item (bottom) is fully shown.
 */
public class EdgeReportingLinearLayoutManager extends LinearLayoutManager {

    public EdgeReportingLinearLayoutManager(Context context) {
        super(context);
    }

    public void setOnRecyclerViewScrollLocationListener(RecyclerView recyclerView,
            final OnRecyclerViewScrollLocationListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // A list that fits on screen passes both checks, so top and bottom are both
                // reported for the same stop.
                if (findFirstCompletelyVisibleItemPosition() == 0) {
                    listener.onTopWhenScrollIdle(recyclerView);
                }
                // An empty list gives -1 here, which equals getItemCount() - 1, so bottom is
                // reported.
                if (findLastCompletelyVisibleItemPosition() == getItemCount() - 1) {
                    listener.onBottomWhenScrollIdle(recyclerView);
                }
            }
        });
    }
}
