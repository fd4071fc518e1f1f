/*
 * Hooks MeFragment's pull-to-zoom header. Only the release callback acts, calling refresh once per
 * pull; the drag amount is ignored.
 */
package com.brivofen.loreley.frag;

import com.ecloud.pulltozoomview.PullToZoomBase;

/**
 * Pulling the profile header down and letting go fetches the profile again.
 */
class PullZoomListener implements PullToZoomBase.OnPullZoomListener {
    final MeFragment fragment;

    PullZoomListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullZooming(int newScrollValue) {
    }

    @Override
    public void onPullZoomEnd() {
        fragment.refresh();
    }
}
