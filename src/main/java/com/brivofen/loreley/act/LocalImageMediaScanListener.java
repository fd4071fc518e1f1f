package com.brivofen.loreley.act;

import android.media.MediaScannerConnection;
import android.net.Uri;

class LocalImageMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final LocalImageDirSelectAct activity;

    LocalImageMediaScanListener(LocalImageDirSelectAct activity) {
        this.activity = activity;
    }

    /**
     * Called once per scanned path, so scanning several files reloads the album list several
     * times.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.loadDirs(false);
    }
}
