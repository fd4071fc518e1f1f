/*
 * On a pull-to-refresh, clears the all-loaded flag and the paging timestamp, then asks
 * PhotoListActivity for a fresh first page.
 */
package com.brivofen.loreley.act;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Listener for the event of pull-down-to-refresh in
 * {@link PhotoListActivity}.
 */
class PhotoListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PhotoListActivity activity;

    PhotoListRefreshListener(PhotoListActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        activity.allLoaded = false;
        activity.lastTimeStamp = "";
        activity.loadPhotos(true);
    }

}
