/*
 * Applies the outcome of PhotoDetailActivity's background work to the activity, with each code
 * picking one reaction that reads or writes the activity's fields directly. The error codes 101,
 * 201, 301, 400, 500, 600 and 700 hand an ErrorInfo to handleResponse. The matching success codes
 * dismiss the loading dialog and update views, set the activity result, broadcast, or finish.
 * Codes 800 to 802 cover a failed file download, starting playback and progress bar updates.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Routes results for PhotoDetailActivity by message code. Cases that read msg.obj expect a
 * ErrorInfo, and any code not listed is ignored.
 */
class PhotoDetailHandler extends Handler {
    /**
     * Activity that every case acts on. The handler holds this reference for as long as it exists.
     */
    final PhotoDetailActivity activity;

    PhotoDetailHandler(PhotoDetailActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Shows the error and then closes the detail screen with a fade to the right.
            case 101:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                break;
            // Success of the initial load. The dialog is dismissed before bindDetailViews fills
            // the screen.
            case 102:
                activity.dismissLoadingDialog();
                activity.bindDetailViews();
                break;
            // Resets pendingLikes to 0 before showing the info. Code 202 resets it without showing
            // anything.
            case 201:
                activity.pendingLikes = 0;
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            case 202:
                activity.pendingLikes = 0;
                break;
            case 301:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            // Success: shows the new thumbnail, returns its URL to the caller under the PhotoURL
            // extra with RESULT_OK, and swaps the exchange row for the chat row. imageDetail and
            // its photo must be non-null here.
            case 302:
                activity.dismissLoadingDialog();
                ImageLoader.getInstance().displayImage(activity.imageDetail.getPhoto().getPicThumbUrl(), activity.ivPhoto, activity.imageOptions);
                // The result is only delivered to the caller when this activity finishes, not at
                // this point.
                Intent urlResult = new Intent();
                urlResult.putExtra("PhotoURL", activity.imageDetail.getPhoto().getPicThumbUrl());
                activity.setResult(Activity.RESULT_OK, urlResult);
                activity.llExchange.setVisibility(View.GONE);
                activity.llChat.setVisibility(View.VISIBLE);
                break;
            case 400:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            case 401:
                activity.dismissLoadingDialog();
                activity.showMoreMenu();
                break;
            case 500:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            case 501:
                activity.dismissLoadingDialog();
                activity.showToast(activity.getResources().getString(R.string.reportsuccess));
                break;
            case 600:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            // otherUserInfo is broadcast only after its request has succeeded.
            case 601:
                activity.dismissLoadingDialog();
                activity.sendUserInfoBroadcast(activity.otherUserInfo);
                break;
            case 700:
                activity.handleResponse((ErrorInfo) msg.obj, true);
                break;
            // After a delete succeeds: toast, broadcast, then return photoListData with RESULT_OK
            // and close. setResult has to come before the finish call, because a result set after
            // finishing is not delivered.
            case 701:
                activity.dismissLoadingDialog();
                activity.showToast(activity.getResources().getString(R.string.deleteSuccess));
                activity.sendHttpReceiverBroadcast();

                Intent deleteResult = new Intent();
                deleteResult.putExtra("photoListData", activity.photoListData);
                activity.setResult(Activity.RESULT_OK, deleteResult);
                activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                break;
            case 800:
                activity.showToast(activity.getResources().getString(R.string.fileDownloadFailed));
                break;
            // Plays the entry held in audioFilePath, passing this activity's name as the source tag.
            case 801:
                activity.mediaPlayerService
                        .play(activity.audioFilePath, "PhotoDetailActivity", true);
                break;
            // Progress update, where arg1 is the current amount and arg2 the total. Example: arg1
            // = 30 and arg2 = 120 set the bar max to 120 on the first such message, label the end
            // 100%, show 30 * 100 / 120 = 25% in integer division, and set progress to 30.
            case 802:
                activity.showPauseButton();
                int currentValue = msg.arg1;
                int totalValue = msg.arg2;

                // The max is reset only when a known total differs from the current max, so
                // repeated updates with the same total leave it alone.
                if (totalValue != 0 && activity.pbProgress.getMax() != totalValue) {
                    activity.pbProgress.setMax(totalValue);
                    activity.tvDurationTime.setText("100%");
                }
                // the total may be unknown (0) while downloading
                if (totalValue != 0) {
                    activity.tvCurrentTime.setText(String.valueOf(currentValue * 100 / totalValue)
                            + "%");
                }
                // Progress is set even when the total is 0, measured against whatever max the bar
                // already had.
                activity.pbProgress.setProgress(currentValue);
                break;
        }
    }

}
