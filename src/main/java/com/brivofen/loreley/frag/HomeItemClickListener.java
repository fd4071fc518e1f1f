/*
 * Opens PhotoDetailActivity for the tapped gallery page. It passes that page's HomeGalleryData,
 * marks the photo as not the user's own and as coming from HomeFragment. position indexes
 * galleryItems directly, and subPosition is ignored.
 */
package com.brivofen.loreley.frag;

import android.content.Intent;
import android.view.View;

import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.loreley.act.PhotoDetailActivity;

/**
 * A tapped gallery photo opens its detail; an exchange there comes back under request 1000.
 */
class HomeItemClickListener implements OnItemSelectListener {
    final HomeFragment fragment;

    HomeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(View view, int position, int subPosition) {
        Intent intent = new Intent(fragment.getActivity(), PhotoDetailActivity.class);
        intent.putExtra("photoIsMine", false);
        intent.putExtra("photofrom", "HomeFragment");
        intent.putExtra("detailgetdata", fragment.galleryItems.get(position));
        // The activity is started from the fragment rather than the activity, so the result for
        // request 1000 is delivered back to the fragment.
        fragment.startActivityForResult(intent, 1000);
        ((NoTitleFragAct) fragment.getActivity()).finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
    }
}
