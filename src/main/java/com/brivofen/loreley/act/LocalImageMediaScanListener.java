package com.brivofen.loreley.act;

import android.media.MediaScannerConnection;
import android.net.Uri;

class LocalImageMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final LocalImageDirSelectAct activity;
    /**
     * Paths whose scan has not completed yet.
     */
    int remaining;

    LocalImageMediaScanListener(LocalImageDirSelectAct activity, int count) {
        this.activity = activity;
        this.remaining = count;
    }

    /**
     * Called once per scanned path, one after another. The album list is reloaded once, after the
     * last one.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (--remaining == 0) {
            activity.loadDirs(false);
        }
    }
}
