/*
 * Returns the tapped spam reason to the calling screen. The string at the clicked position in
 * reasons is put in the result intent with RESULT_OK, and the screen closes with a right fade.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivofen.app.loreley.base.NoTitleFragAct;

class SpamInfoItemClickListener implements AdapterView.OnItemClickListener {
    final SpamInfoAct activity;

    SpamInfoItemClickListener(SpamInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes reasons directly, so the list's rows must be in the same order as that
        // list.
        intent.putExtra("selectedReason", this.activity.reasons.get(position));
        // The caller reads the choice from the selectedReason extra.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
    }
}
