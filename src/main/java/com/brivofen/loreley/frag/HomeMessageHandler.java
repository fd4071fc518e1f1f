/*
 * Applies gallery load results on the handler's thread. Results come from HomeGalleryCallback: 100
 * refills galleryItems, notifies the adapter and resets the pager, while 101 passes the ErrorInfo
 * to processData.
 */
package com.brivofen.loreley.frag;

import android.os.Handler;
import android.os.Message;

import com.brivofen.loreley.data.HomeGalleryData;
import com.brivofen.loreley.data.ErrorInfo;

import java.util.List;

/**
 * 100 replaces the gallery with a loaded list and shows page 0; 101 shows the error.
 */
class HomeMessageHandler extends Handler {
    final HomeFragment fragment;

    HomeMessageHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                // The loading dialog is dismissed before the view check, so it closes even when
                // the view is gone.
                fragment.dismissLoadingDialog();
                // The view may be gone when the answer arrives.
                if (fragment.vpPhoto == null) {
                    return;
                }
                // galleryItems is cleared and refilled in place rather than replaced, so anything
                // holding this list sees the new items.
                fragment.galleryItems.clear();
                fragment.galleryItems.addAll((List<HomeGalleryData>) message.obj);
                fragment.photoAdapter.notifyDataSetChanged();
                // When the result is empty, the pager keeps its current page and onPageSelected is
                // not called.
                if (fragment.galleryItems.size() > 0) {
                    fragment.vpPhoto.setCurrentItem(0, false);
                    // The pager reports no selection for the page it starts on.
                    fragment.onPageSelected(0);
                }
                break;
            case 101:
                fragment.processData((ErrorInfo) message.obj, true);
                break;
            default:
                break;
        }
    }
}
