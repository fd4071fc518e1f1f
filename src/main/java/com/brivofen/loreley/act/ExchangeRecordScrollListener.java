/*
 * Loads the next page of exchange records during scrolling, once the last record is fully visible.
 * An empty list never triggers a load.
 */
package com.brivofen.loreley.act;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ExchangeRecordScrollListener extends RecyclerView.OnScrollListener {
    final ExchangeRecordActivity activity;

    ExchangeRecordScrollListener(ExchangeRecordActivity exchangeRecordActivity) {
        this.activity = exchangeRecordActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Load the next page once the last item is fully visible
        if (this.activity.records.size() >= 1) {
            // With 20 records, a load fires when position 19 is fully visible, and it fires again
            // on each scroll event while position 19 stays fully visible.
            if (((LinearLayoutManager) this.activity.recyclerview.getLayoutManager()).findLastCompletelyVisibleItemPosition() == this.activity.records.size() - 1) {
                this.activity.loadRecords(false);
            }
        }
    }
}
