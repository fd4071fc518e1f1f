/*
 * Maps a position in the MotionFragment feed to the photo view in that row, for the gestures
 * transition library.
 */
package com.brivofen.loreley.frag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alexvasilkov.gestures.transition.SimpleViewsTracker;

/**
 * Finds the photo view of a feed row by its position, or null when the row is not on screen.
 */
class ViewsTrackerCallback extends SimpleViewsTracker {
    final MotionFragment fragment;

    ViewsTrackerCallback(MotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getViewForPosition(int position) {
        // The lookup is by layout position, so it matches what is drawn now and ignores adapter
        // changes still pending.
        RecyclerView.ViewHolder holder = fragment.rvData.findViewHolderForLayoutPosition(position);
        return holder == null ? null : fragment.adapter.getPhotoView(holder.itemView);
    }
}
