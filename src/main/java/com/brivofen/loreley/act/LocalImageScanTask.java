/*
 * Reloads the albums through the image scanner and replaces dirList's contents in place. It then
 * posts LocalImageScanDoneTask to the activity's handler, so the adapter update runs on that
 * handler's thread.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.imgutl.imgloader2.Album;

import java.util.List;

class LocalImageScanTask implements Runnable {
    final LocalImageDirSelectAct activity;

    LocalImageScanTask(LocalImageDirSelectAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Album> tmpDirList = activity.imageScanner.loadAlbums(true, activity.showPhotoMinSize);
        // Passing the list itself to removeAll empties it but keeps the same list object.
        activity.dirList.removeAll(activity.dirList);
        activity.dirList.addAll(tmpDirList);

        activity.handler.post(new LocalImageScanDoneTask(this));
    }
}
