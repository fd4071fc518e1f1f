/*
 * Runnable posted after a scan that closes the loading dialog and redraws each album row, but only
 * if the adapter exists.
 */
package com.brivofen.loreley.act;

class LocalImageScanDoneTask implements Runnable {
    final LocalImageScanTask scanTask;

    LocalImageScanDoneTask(LocalImageScanTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public void run() {
        if (scanTask.activity.dirAdapter != null) {
            scanTask.activity.dismissLoadingDialog();
            // The range covers all rows, so 6 albums mark rows 0 to 5 as changed.
            scanTask.activity.dirAdapter.notifyItemRangeChanged(0, scanTask.activity.dirList.size());
        }
    }
}
