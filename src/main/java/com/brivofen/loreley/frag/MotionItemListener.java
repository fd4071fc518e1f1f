/*
 * Dispatches clicks inside a feed row by view id. The photo opens PhotoDetailActivity, play asks
 * the fragment to request music, nice sends a like unless a stored preference blocks it, and share
 * opens the share board. position indexes MotionFragment.dataList, and the host activity is cast
 * to NoTitleFragAct.
 */
package com.brivofen.loreley.frag;

import android.content.Intent;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.loreley.act.PhotoDetailActivity;
import com.brivofen.loreley.data.MotionData;

/**
 * Feed row clicks: the photo opens its detail, play asks for the music, nice likes, share opens
 * the share board.
 */
class MotionItemListener implements OnItemSelectListener {
    final MotionFragment fragment;

    MotionItemListener(MotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(View view, int position, int subPosition) {
        MotionData data = fragment.dataList.get(position);
        NoTitleFragAct activity = (NoTitleFragAct) fragment.getActivity();
        switch (view.getId()) {
            case R.id.iv_photo:
                // The photo counts as the user's own when its profile uid equals the uid stored in
                // preferences.
                String myUid = PreferenceUtils.getString(activity, "spNameUser", "my_uid", "");
                Intent intent = new Intent(activity, PhotoDetailActivity.class);
                intent.putExtra("photoIsMine", myUid.equals(data.getProfile().getUid()));
                intent.putExtra("photofrom", "MotionFragment");
                intent.putExtra("detailgetdata", data);
                // Unlike the home gallery, this uses startActivity, so no result comes back to
                // this fragment.
                fragment.startActivity(intent);
                activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.ll_play:
                // requestPlay receives both the pid and the row position; its reply reaches
                // MotionHandler through PlayCallback as 102.
                fragment.requestPlay(data.getPhoto().getPid(), position);
                break;
            case R.id.ll_nice:
                //检查是否权限被阻断
                if (PreferenceUtils.getString(activity, "spNameUser", "api/discover/like", "no").equals("yes")) {
                    // The toast shows the stored reason text, or "0" when none is stored, and no
                    // request is sent.
                    activity.showToast(PreferenceUtils.getString(activity, "spNameUser", "api/discover/like/reason", "0"));
                    return;
                }
                // MotionLikeCallback keeps the position, so the server's acceptance raises the
                // count of exactly this row.
                activity.getApiService().like("MotionFragment", data.getPhoto().getPid(), "1",
                        new MotionLikeCallback(fragment, position));
                break;
            case R.id.ll_share:
                // Only the pid and the thumbnail url vary per row; the other arguments are fixed.
                activity.showShareBoard(null, data.getPhoto().getPid(), data.getPhoto().getPicThumbUrl(),
                        true, null, null, false);
                break;
            default:
                break;
        }
    }
}
