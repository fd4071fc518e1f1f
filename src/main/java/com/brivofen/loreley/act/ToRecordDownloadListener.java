package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.service.impl.DownSrv;

/**
 * Maps download events to handler codes: 800 progress, 801 finished, 802 failed, 803 started.
 */
class ToRecordDownloadListener implements DownSrv.DownloadListener {
    final ToRecordAct activity;

    ToRecordDownloadListener(ToRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url, String fileName) {
        this.activity.handler.obtainMessage(803).sendToTarget();
    }

    @Override
    public void onExists(String url, String fileName) {
    }

    @Override
    public void onFinish(String filePath, String url, boolean exists, String fileName) {
        // The file path goes in obj and becomes the recording's source path.
        this.activity.handler.obtainMessage(801, filePath).sendToTarget();
    }

    @Override
    public void onError(Exception e, String url, String fileName) {
        this.activity.handler.obtainMessage(802).sendToTarget();
    }

    @Override
    public void onProgress(int progress, int total, String url, String fileName) {
        // progress and total travel in arg1 and arg2, the url in obj.
        this.activity.handler.obtainMessage(800, progress, total, url).sendToTarget();
    }
}
