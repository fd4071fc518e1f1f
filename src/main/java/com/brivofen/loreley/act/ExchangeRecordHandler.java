package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brivofen.loreley.data.GalleryItem;
import com.brivofen.loreley.data.ErrorInfo;

import java.util.List;

/**
 * 101 carries the loaded page and the list sizes before and after it in arg1 and arg2. 102 carries the error
 * ErrorInfo.
 */
class ExchangeRecordHandler extends Handler {
    final ExchangeRecordActivity activity;

    ExchangeRecordHandler(ExchangeRecordActivity exchangeRecordActivity) {
        this.activity = exchangeRecordActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 101:
                if (this.activity.swipeRefreshLayout != null) {
                    this.activity.swipeRefreshLayout.setRefreshing(false);
                }
                // A range starting at 0 starts the list over.
                if (message.arg1 == 0) {
                    this.activity.records.clear();
                    this.activity.adapter.notifyDataSetChanged();
                }
                this.activity.records.addAll((List<GalleryItem>) message.obj);
                if (this.activity.records.size() > 0) {
                    // Hides the empty view and shows the list.
                    this.activity.ivEmptyView.setVisibility(View.GONE);
                    this.activity.recyclerview.setVisibility(View.VISIBLE);
                    // The timestamp of the last record becomes lastId, the cursor for the next
                    // page.
                    this.activity.lastId = "" + this.activity.records.get(this.activity.records.size() - 1).getTimeStamp();
                    this.activity.adapter.notifyItemRangeInserted(message.arg1, message.arg2 - message.arg1);
                } else {
                    this.activity.ivEmptyView.setVisibility(View.VISIBLE);
                }
                // Fewer than 20 new items means the end of the list was reached
                if (message.arg2 - message.arg1 < 20) {
                    // Example: start 40 and end 55 give 15 new items, so noMoreRecordPosition becomes
                    // 54, the last index.
                    this.activity.noMoreRecordPosition = this.activity.records.size() - 1;
                    if (this.activity.records.size() > 1) {
                        this.activity.adapter.setNoMoreRecordPosition(this.activity.noMoreRecordPosition);
                        this.activity.adapter.notifyItemChanged(this.activity.noMoreRecordPosition);
                        return;
                    }
                    return;
                }
                return;
            case 102:
                if (this.activity.swipeRefreshLayout != null) {
                    this.activity.swipeRefreshLayout.setRefreshing(false);
                }
                this.activity.handleResponse((ErrorInfo) message.obj, false);
                return;
            default:
                return;
        }
    }
}
