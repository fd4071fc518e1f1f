package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.service.impl.DownSrv;

class PhotoDownListener implements DownSrv.DownloadListener {
    final PhotoDetailActivity activity;

    PhotoDownListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

   @Override
    public void onStart(String url, String fileName) {
    }

   @Override
    public void onFinish(String filePath, String url, boolean exists, String fileName) {
       // Keeps only the last finished file; exists is not checked, so 801 follows every finish.
       this.activity.audioFilePath = filePath;
       this.activity.handler.obtainMessage(801).sendToTarget();
    }

    @Override
    public void onError(Exception e, String url, String fileName) {
       // 800 carries no detail about the error.
       this.activity.handler.obtainMessage(800).sendToTarget();
    }

   @Override
    public void onProgress(int progress, int total, String url, String fileName) {
       // 802 passes progress and total as arg1 and arg2, and the url as obj.
       this.activity.handler.obtainMessage(802, progress, total, url).sendToTarget();
    }

    @Override
    public void onExists(String url, String fileName) {
    }
}
