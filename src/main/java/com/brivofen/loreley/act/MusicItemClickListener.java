/*
 * Handles taps in MusicStyleActivity's style list. It keeps selectedIndex, selectedStyle and
 * selectedStyleName in step, and redraws only the rows that changed.
 */
package com.brivofen.loreley.act;

import android.view.View;

import com.brivofen.app.loreley.base.OnItemSelectListener;

class MusicItemClickListener implements OnItemSelectListener {
    final MusicStyleActivity activity;

    MusicItemClickListener(MusicStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(View view, int position, int extra) {
        // On the first tap there is no previous row. On later taps, the old row is redrawn so it
        // reflects the changed selection.
        if(this.activity.selectedIndex == -1) {
           this.activity.selectedIndex = position;
        } else {
           this.activity.adapter.notifyItemChanged(this.activity.selectedIndex);
           this.activity.selectedIndex = position;
        }

        // Selecting the already selected style clears the selection
        if(this.activity.selectedStyle.equals(this.activity.styleList.get(position).getCode())) {
           // For example, tapping style code A twice sets it on the first tap and empties both
           // fields on the second. selectedIndex still points at the tapped row.
           this.activity.selectedStyle = "";
           this.activity.selectedStyleName = "";
        } else {
           this.activity.selectedStyle = this.activity.styleList.get(position).getCode();
           this.activity.selectedStyleName = this.activity.styleList.get(position).getName();
        }

       this.activity.adapter.notifyItemChanged(position);
    }
}
