/*
 * Turns download callbacks into messages on DownAct's handler, each with the URL as obj: what 1
 * carries progress, 2 marks the finish and -1 marks an error. The start and exists callbacks send
 * nothing.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.service.impl.DownSrv;

class DownActListener implements DownSrv.DownloadListener {
    final DownAct downAct;

    DownActListener(DownAct act) {
        this.downAct = act;
    }

    @Override
    public void onStart(String url, String fileName) {

    }

    @Override
    public void onProgress(int progress, int max, String url, String fileName) {
        // Progress and max go unchanged into arg1 and arg2, so no ratio is computed here.
        this.downAct.handler.obtainMessage(1, progress, max, url).sendToTarget();
    }

    @Override
    public void onExists(String url, String fileName) {

    }

    @Override
    public void onError(Exception e, String url, String fileName) {
        // While the flag is set, one error is swallowed instead of being reported
        if (this.downAct.upgradeReceived) {
            this.downAct.upgradeReceived = false;
            return;
        }
        this.downAct.handler.obtainMessage(-1, 0, 0, url).sendToTarget();
    }

    @Override
    public void onFinish(String url, String fileName, boolean status, String errorMsg) {
        // Status and errorMsg are not passed on, and the message carries 10000 for both arg1 and
        // arg2 whatever the outcome.
        this.downAct.handler.obtainMessage(2, 10000, 10000, url).sendToTarget();
    }
}
