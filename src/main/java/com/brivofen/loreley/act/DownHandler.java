/*
 * Drives the download screen from messages. Code -1 means failure, 1 means progress with arg1 as
 * the progress and arg2 as the maximum, and 2 means completion with obj as the downloaded file
 * path. Failure cancels the notification, shows a toast, stops the service's current task and
 * closes the screen. Completion shows 100, relabels the background button as install and starts
 * the installation.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

class DownHandler extends Handler {
    final DownAct activity;

    DownHandler(DownAct downact) {
        super();
        activity = downact;
    }

    @Override
    public void handleMessage(Message message) {
        // Read for every message, but used only by code 1.
        int progress = message.arg1;
        int max = message.arg2;
        switch (message.what) {
            case -1://下载失败
                activity.cancelNotification();
                activity.showToast(activity.getResources().getString(R.string.fileDownloadFailed));
                // downService is null while the service is unbound, and then the stop call is
                // skipped.
                if (activity.downService != null) activity.downService.stopCurrentTask();
                activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                break;
            case 1: // 下载中
                activity.showDownloadProgress(max, progress);
                break;
            case 2: // 下载完成
                activity.tvPercent.setText("100");
                activity.tvDownInBackground.setText(activity.getResources().getString(R.string.installApk));
                //取消下载的通知
                activity.cancelNotification();
                AppUtils.logInfo("DownAct", "file-->" + message.obj.toString());
                // The path comes from obj.toString().
                AppUtils.installApk(activity, message.obj.toString());
            default:
                break;
        }

    }
}
