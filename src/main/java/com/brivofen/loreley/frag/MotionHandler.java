/*
 * Is where MotionFragment's network callbacks reach the screen. LoadCallback sends 100 and 101,
 * PlayCallback sends 102 and 103, and MotionLikeCallback sends 103 and 104. The feed state fields,
 * dataList, lastId, page and loading, are changed here and not in the callbacks.
 */
package com.brivofen.loreley.frag;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brivofen.loreley.act.MainActivity;
import com.brivofen.loreley.data.MotionData;
import com.brivofen.loreley.data.ErrorInfo;

import java.util.List;

/**
 * 100 a loaded feed page, 101 a load error, 102 a url to play, 103 a play or like error, 104 a
 * like accepted for the row in arg1.
 */
class MotionHandler extends Handler {
    final MotionFragment fragment;

    MotionHandler(MotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                fragment.loading = false;
                fragment.mSwipeRefreshLayout.setRefreshing(false);
                // A refresh drops the old rows before the new page is added; a next-page load
                // keeps them.
                if (message.arg1 == 1) {
                    fragment.dataList.clear();
                }
                fragment.dataList.addAll((List<MotionData>) message.obj);
                if (fragment.dataList.size() > 0) {
                    // The time stamp of the last item is the cursor for the next page.
                    fragment.lastId = "" + fragment.dataList.get(fragment.dataList.size() - 1).getPhoto().getTimeStamp();
                    // The check is on the whole list, not on the new page. So an empty next page
                    // still adds one to page and recomputes the same lastId; for example, two
                    // pages of 10 followed by an empty one leave page at 3.
                    fragment.page++;
                    fragment.mIvEmptyView.setVisibility(View.GONE);
                } else {
                    // The empty image shows only when the list is empty after merging, for example
                    // after a refresh that returns no rows.
                    fragment.mIvEmptyView.setVisibility(View.VISIBLE);
                }
                fragment.adapter.notifyDataSetChanged();
                break;
            case 101:
                fragment.loading = false;
                fragment.mSwipeRefreshLayout.setRefreshing(false);
                fragment.processData((ErrorInfo) message.obj, false);
                break;
            case 102:
                // The url is kept on the fragment, and then MainActivity downloads and plays it
                // under this fragment's name.
                fragment.playUrl = (String) message.obj;
                ((MainActivity) fragment.getActivity()).downloadAndPlay(fragment.playUrl, "MotionFragment");
                break;
            case 103:
                fragment.processData((ErrorInfo) message.obj, true);
                break;
            case 104:
                // arg1 is the row position that MotionLikeCallback captured when the like was
                // sent. The count is raised by one locally rather than read back from the server,
                // and only that row is rebound.
                MotionData.PhotoEntity photo = fragment.dataList.get(message.arg1).getPhoto();
                photo.setTotalLikeCount(photo.getTotalLikeCount() + 1);
                fragment.adapter.notifyItemChanged(message.arg1);
                break;
            default:
                break;
        }
    }
}
