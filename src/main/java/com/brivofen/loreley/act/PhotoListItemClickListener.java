/*
 * Dispatches clicks inside a PhotoListActivity row by the clicked view's id, using position to
 * index the activity's photoList. The row body opens PhotoDetailActivity for result 1002 with the
 * photo marked as the user's own. The share area opens the share board with the photo's pid and
 * thumbnail. The record area logs an event and asks before openPhotoEditor when the photo already
 * has a voice URL, and otherwise opens the editor directly.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.bz.loreley.preferences.AppUtils;

/**
 * Listener attached to each list item click event.
 */
class PhotoListItemClickListener implements OnItemSelectListener {
    final PhotoListActivity activity;

    PhotoListItemClickListener(PhotoListActivity act) {
        activity = act;
    }

    @Override
    public void onPositionChanged(View itemView, int position, int subPosition) {
        switch (itemView.getId()) {
            case R.id.llPhotoItem:
                Intent mIntent = new Intent(activity, PhotoDetailActivity.class);
                mIntent.putExtra("photoIsMine", true);
                mIntent.putExtra(
                        "detailgetdata", activity.photoList.get(position));
                // Request code 1002 identifies the detail screen's result when it comes back to
                // this activity.
                activity.startActivityForResult(mIntent, 1002);
                activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.ll_share:
                activity.showShareBoard(
                        null, activity.photoList.get(position).getPid(),
                        activity.photoList.get(position).getPicThumbUrl(),
                        true, new ShareResultListener(this), null, false);
                break;
            case R.id.ll_record:
                AppUtils.trackEvent(activity, "MainAct_toMixRecord", null, null);

                // TextUtils.isEmpty treats both null and an empty voice URL as having no
                // recording.
                if (!TextUtils.isEmpty(activity.photoList.get(position).getVoiceUrl())) {
                    // The dialog's listener keeps position, so its positive button opens the
                    // editor for this same row.
                    activity.showAlertDialog(
                            activity.getResources().getString(R.string.notice),
                            activity.getResources().getString(R.string.coverOldRecord),
                            activity.getResources().getString(R.string.sure),
                            activity.getResources().getString(R.string.quit),
                            null, new RecordOverwriteDialogListener(this, position), true);
                } else {
                    activity.openPhotoEditor(position);
                }
                break;
        }
    }

}
