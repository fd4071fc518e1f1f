/*
 * When a tag group's collapse animation ends, hides its tag area, points its indicator right,
 * refreshes the adapter at position and marks the group unchecked in tagList. Start and repeat
 * events are ignored.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.view.animation.Animation;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.PhotoTagListAdapter;

/**
 * Listener for the animation when hiding a tag item.
 */
class TagHideAnimListener implements Animation.AnimationListener {
    final PhotoTagListActivity activity;
    final PhotoTagListAdapter.ViewHolder holder;
    final int position;

    TagHideAnimListener(PhotoTagListActivity act, PhotoTagListAdapter.ViewHolder h, int pos) {
        activity = act;
        holder = h;
        position = pos;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.mLlPhotoTag.setVisibility(View.GONE);
        holder.mIvDiction.setImageResource(R.mipmap.ic_diction_right);
        // Notifying an insert and then a remove at the same position leaves the item count
        // unchanged overall. position must still index tagList.
        activity.adapter.notifyItemInserted(position);
        activity.adapter.notifyItemRemoved(position);
        (activity.tagList.get(position)).setChecked(false);
    }

}
