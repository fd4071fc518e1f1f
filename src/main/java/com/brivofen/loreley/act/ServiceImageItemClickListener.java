package com.brivofen.loreley.act;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps at most one entry of selectedStates true. position indexes that list, which grows in step
 * with photoRecords.
 */
class ServiceImageItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceImageSelectAct activity;

    ServiceImageItemClickListener(ServiceImageSelectAct act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the selected item again clears it. setTitleRightEnabled is told whether anything is
        // now selected.
        if (activity.selectedStates.get(position)) {
            activity.selectedStates.set(position, false);
            activity.setTitleRightEnabled(false);
        } else {
            // Single selection: clear any other selected item first
            for (int i = 0; i < activity.selectedStates.size(); i++) {
                if (activity.selectedStates.get(i)) {
                    activity.selectedStates.set(i, false);
                }
            }

            activity.selectedStates.set(position, true);
            activity.setTitleRightEnabled(true);
        }

        activity.adapter.notifyDataSetChanged();
    }
}
