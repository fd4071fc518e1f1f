/*
 * Starts loading older history when the list comes to rest at its top, but only while
 * activity.needReload is set. activity.loading is set before the LoadHistoryThread starts, so no
 * second thread starts while it stays true.
 */
package com.brivofen.loreley.act;

import android.support.v7.widget.RecyclerView;

import com.brivofen.bz.loreley.view.recycleview.OnRecyclerViewScrollLocationListener;

// 滚动加载更多历史纪录
class ScrollLoadListener implements OnRecyclerViewScrollLocationListener {

    final ChatMsgListActivity activity;

    ScrollLoadListener(ChatMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopWhenScrollIdle(RecyclerView recyclerView) {
        if (!activity.loading && activity.needReload) {
            activity.loading = true;
            new LoadHistoryThread(this).start();
        }
    }

    @Override
    public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
    }
}
