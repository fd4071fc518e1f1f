/*
 * On every scroll callback, compares the last visible row with the last index of photoList and,
 * when they match, requests the next page with loadPhotos(false).
 */
package com.brivofen.loreley.act;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Loads more photos once the last item of
 * {@link PhotoListActivity#mRvData} becomes visible.
 */
class PhotoListScrollListener extends RecyclerView.OnScrollListener {
    final PhotoListActivity activity;

    PhotoListScrollListener(PhotoListActivity act) {
        activity = act;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This runs on each scroll event while the last row is visible, so it can call loadPhotos
        // repeatedly. An empty list gives -1, which equals RecyclerView.NO_POSITION. The layout
        // manager must be a LinearLayoutManager for the cast.
        if (((LinearLayoutManager) activity.mRvData.getLayoutManager())
                .findLastVisibleItemPosition() 
                == activity.photoList.size() - 1) {
            activity.loadPhotos(false);
        }
    }

}
