/*
 * Deletes cache files older than two days on a worker thread, then refreshes a marker in the
 * download directory and tells the settings screen it is done by posting 110 to its handler. The
 * cache directory and the temp-cache directory get the same pass: subdirectories are left alone,
 * and a missing directory or a null listing skips that pass.
 */
package com.brivofen.loreley.act;

import java.io.File;

import com.brivofen.bz.loreley.preferences.AppUtils;

class CacheCleanTask extends Thread {
    final SettingActivity activity;

    CacheCleanTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One timestamp is taken before both passes, so both directories are judged against the
        // same cutoff.
        long curTime = System.currentTimeMillis();
        String dir = AppUtils.getCachePath(activity);
        File fileObj = new File(dir);
        if (fileObj.exists()) {
            File[] files = fileObj.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        // 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms, two days, and fits in an int.
                        // Because the test is strict, a file exactly that old is kept.
                        if ((curTime - files[i].lastModified()) > 2 * 24 * 60 * 60 * 1000) {
                            files[i].delete();
                        }
                    }
                }
            }
        }
        dir = AppUtils.getTempCachePath(activity);
        fileObj = new File(dir);
        if (fileObj.exists()) {
            File[] files = fileObj.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        if ((curTime - files[i].lastModified()) > 2 * 24 * 60 * 60 * 1000) {
                            files[i].delete();
                        }
                    }
                }
            }
        }
        dir = AppUtils.getDownloadPath(activity);
        AppUtils.refreshCacheMarker(dir);
        // Posting moves the result onto the handler's thread, where SettingHandler's case 110
        // updates the screen.
        activity.handler.obtainMessage(110).sendToTarget();
    }
}
