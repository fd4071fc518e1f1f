/*
 * Click listener for one album row. It opens the image picker with that album's images, its name
 * and the activity's mode flags, then finishes the album list.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.view.View;

import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

class LocalImageDirClickListener implements View.OnClickListener {
    final LocalImageDirSelectAct.DirAdapter adapter;
    final int position;

    /**
     * position is fixed when the listener is built, so it must still index the same dirList entry
     * when the row is clicked.
     */
    LocalImageDirClickListener(LocalImageDirSelectAct.DirAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while AppUtils.isClickAllowed() returns false.
        if (AppUtils.isClickAllowed()) {
            Intent it = new Intent(adapter.activity, LocalImageSelectedAct.class);
            it.putParcelableArrayListExtra("imageItems",
                    adapter.activity.dirList.get(position).items);
            // The ischange, isNeedCut and isPublish values are passed through from the list
            // activity unchanged.
            it.putExtra("ischange", adapter.activity.isChange);
            it.putExtra("titleCenter", adapter.activity.dirList.get(position).name);
            it.putExtra("isNeedCut", adapter.activity.isNeedCut);
            it.putExtra("isPublish", adapter.activity.isPublish);

            // Uses request code 101, then finishes the album list with a FADE2LEFT transition.
            adapter.activity.startActivityForResult(it, 101);
            adapter.activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
        }
    }
}
