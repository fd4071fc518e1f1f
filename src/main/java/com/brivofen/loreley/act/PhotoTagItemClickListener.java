/*
 * Handles taps in PhotoTagListActivity's tag groups. A subPosition of -1 means the group header,
 * which toggles the group; any other subPosition is the index of a tag within group position.
 * Tapping a selected tag deselects it. Tapping an unselected tag selects it only while fewer than
 * 10 tags are selected across all groups, and otherwise shows a toast. The new state is written
 * into tagList, the visible row is restyled in place, and the group's count badge is updated.
 */
package com.brivofen.loreley.act;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.PhotoTagListAdapter;
import com.brivofen.app.loreley.base.OnItemSelectListener;

/**
 * Listener attached to each list item click event.
 */
class PhotoTagItemClickListener implements OnItemSelectListener {
    final PhotoTagListActivity activity;

    PhotoTagItemClickListener(PhotoTagListActivity act) {
        activity = act;
    }

    @Override
    public void onPositionChanged(View itemView, int position, int subPosition) {
        if (subPosition == -1) {
            switch (itemView.getId()) {
                case R.id.rlTagGroup:
                    activity.toggleTagItem(position);
                    break;
            }
        } else {
            // The row's child index is position minus the first visible position. A row above the
            // screen gives a negative offset and is skipped entirely, so its data is not changed
            // either.
            int firstItem = ((LinearLayoutManager) activity.mRvData
                    .getLayoutManager()).findFirstVisibleItemPosition();

            if (position - firstItem >= 0) {
                View view = activity.mRvData.getChildAt(position - firstItem);
                // Wrapping the existing row view gives access to its tag layout and count view.
                // The tag's child in mFlTag is taken to share index subPosition.
                PhotoTagListAdapter.ViewHolder holder = new PhotoTagListAdapter.ViewHolder(view);

                if ((activity.tagList.get(position)).getTags().get(subPosition).isSelected()) {
                    (activity.tagList.get(position)).setSelectedCount(
                            (activity.tagList.get(position)).getSelectedCount() - 1);
                    (activity.tagList.get(position)).getTags().get(subPosition)
                            .setSelected(false);
                    holder.mFlTag.getChildAt(subPosition).setBackgroundResource(
                            R.drawable.shape_arc5_c_908d9b);
                    ((TextView) holder.mFlTag.getChildAt(subPosition)).setTextColor(
                            activity.getResources().getColor(R.color.c908d9b));
                } else {
                    // Selections are summed over all groups on each tap, so the cap applies to the
                    // whole list. Example: group counts 4, 3 and 2 sum to 9, so one more tag is
                    // allowed, while a sum of 10 shows the toast.
                    int count = 0;

                    for (int i = 0; i < activity.tagList.size(); i++) {
                        count = count + activity.tagList.get(i).getSelectedCount();
                    }

                    if (count < 10) {
                        (activity.tagList.get(position)).setSelectedCount(
                                (activity.tagList.get(position)).getSelectedCount() + 1);
                        (activity.tagList.get(position)).getTags().get(subPosition)
                                .setSelected(true);
                        holder.mFlTag.getChildAt(subPosition).setBackgroundResource(
                                R.drawable.shape_arc5_c_908d9b_solid);
                        ((TextView) holder.mFlTag.getChildAt(subPosition)).setTextColor(activity
                                .getResources().getColor(R.color.cWhite));

                    } else {
                        activity.showToast(
                                activity.getResources().getString(R.string.tagtoolong));
                    }
                }

                // The badge is hidden at zero and otherwise shows the group's count.
                if ((activity.tagList.get(position)).getSelectedCount() == 0) {
                    holder.mTvCount.setVisibility(View.GONE);
                } else {
                    holder.mTvCount.setVisibility(View.VISIBLE);
                    holder.mTvCount.setText("" + (activity.tagList.get(position)).getSelectedCount());
                }
            }
        }
    }

}
