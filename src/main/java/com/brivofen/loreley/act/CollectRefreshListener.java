package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.view.swipyRefreshLayout.SwipyRefreshLayout;
import com.brivofen.bz.loreley.view.swipyRefreshLayout.SwipyRefreshLayoutDirection;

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
