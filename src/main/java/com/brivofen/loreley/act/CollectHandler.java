/*
 * Applies, on the collect list activity's handler, the results that callbacks and threads post as
 * message codes: 101/102 for the list load, 111/112 for follow toggles and 201/202 for another
 * request pair. Failures go to handleResponse. Successes update the shared userInfoList, the empty
 * view, the refresh spinner and the adapter.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.im.extra.OtherUserInfo;

import java.util.List;

class CollectHandler extends Handler {
    final CollectListActivity activity;

    CollectHandler(CollectListActivity collectlistactivity) {
        super();
        activity = collectlistactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 101://拉取用户列表失败
                activity.swipyRefreshLayout.setRefreshing(false);
                activity.handleResponse((ErrorInfo) message.obj, true);
                break;
            case 102://拉取用户列表成功
                // The list is cleared and refilled instead of reassigned. This keeps the same
                // userInfoList instance, so anything that holds a reference to it sees the new
                // rows.
                activity.userInfoList.clear();
                activity.userInfoList.addAll((List<OtherUserInfo>) message.obj);
                // Visibility changes only when it differs. For example, an empty result while the
                // empty view is gone shows it, and a non-empty result while it is visible hides
                // it.
                if (activity.userInfoList.size() == 0 && activity.emptyView.getVisibility() == View.GONE) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else if (activity.userInfoList.size() > 0 && activity.emptyView.getVisibility() == View.VISIBLE) {
                    activity.emptyView.setVisibility(View.GONE);
                }
                activity.swipyRefreshLayout.setRefreshing(false);
                activity.dismissLoadingDialog();
                activity.listAdapter.notifyDataSetChanged();
                break;
            case 111://关注或者取关失败
                activity.handleResponse((ErrorInfo) message.obj, true);
                break;
            case 112://关注或者取关成功
                activity.dismissLoadingDialog();
                activity.listAdapter.notifyDataSetChanged();
                // arg1 holds the row position that FollowHttpCallback sent, so the broadcast
                // carries the entry at that index.
                activity.sendUserBroadcast(activity.userInfoList.get(message.arg1));
                break;
            case 201:
                activity.handleResponse((ErrorInfo) message.obj, true);
                break;
            case 202:
                // Guarded because message 202 can arrive while listAdapter is still null.
                if (activity.listAdapter != null) activity.listAdapter.notifyDataSetChanged();
                break;
        }
    }
}
