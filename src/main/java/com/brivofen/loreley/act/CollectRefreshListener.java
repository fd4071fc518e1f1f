/*
 * Reloads the collect list on a swipe in either direction by calling loadList(false). The handler
 * stops the spinner when the list or an error arrives.
 */
package com.brivofen.loreley.act;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class CollectRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final CollectListActivity activity;

    CollectRefreshListener(CollectListActivity collectlistactivity) {
        activity = collectlistactivity;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyrefreshlayoutdirection) {
        activity.loadList(false);
    }
}
