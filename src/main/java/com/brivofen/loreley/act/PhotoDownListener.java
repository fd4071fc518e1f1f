package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.service.impl.DownSrv;

class PhotoDownListener implements DownSrv.DownloadListener {
    final PhotoDetailActivity activity;

    PhotoDownListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

   @Override
    public void onStart(String id, String path) {
    }

   @Override
    public void onFinish(String id, String path, boolean success, String extra) {
       // Keeps only the last finished id; success is not checked, so 801 follows every finish.
       this.activity.pidCache = id;
       this.activity.handler.obtainMessage(801).sendToTarget();
    }

    @Override
    public void onError(Exception e, String id, String path) {
       // 800 carries no detail about the error.
       this.activity.handler.obtainMessage(800).sendToTarget();
    }

   @Override
    public void onProgress(int progress, int total, String id, String path) {
       // 802 passes progress and total as arg1 and arg2, and the id as obj.
       this.activity.handler.obtainMessage(802, progress, total, id).sendToTarget();
    }

    @Override
    public void onExists(String id, String path) {
    }
}
