/*
 * Resets paging on pull-to-refresh. lastId is emptied and noMoreRecordPosition is set to -1,
 * clearing the end marker before loadRecords(true) loads again from the start.
 */
package com.brivofen.loreley.act;

import android.support.v4.widget.SwipeRefreshLayout;

class ExchangeRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ExchangeRecordActivity activity;

    ExchangeRecordRefreshListener(ExchangeRecordActivity exchangeRecordActivity) {
        this.activity = exchangeRecordActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.lastId = "";
        this.activity.noMoreRecordPosition = -1;
        this.activity.loadRecords(true);
    }
}
