package com.brivofen.loreley.act;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.GalleryItem;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * Parses a JSON array for activity.records and reports it with the added index range as message
 * 101.
 */
class ExchangeRecordLoadCallback implements BaseAsyncTask.ResultCallback<String> {
    final ExchangeRecordActivity activity;
    final boolean refresh;

    ExchangeRecordLoadCallback(ExchangeRecordActivity exchangeRecordActivity, boolean refresh) {
        this.activity = exchangeRecordActivity;
        this.refresh = refresh;
    }

    @Override
    public void onStart(BaseAsyncTask task) {

    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        if (this.activity.handler != null) {
            this.activity.handler.obtainMessage(102, error).sendToTarget();
        }
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        // A refresh starts the list over, so start is 0 and the range covers the whole list.
        // Example: 20 records held and 15 parsed give start 20 and end 35.
        int start = this.refresh ? 0 : this.activity.records.size();
        try {
            JSONArray mResultJArr = new JSONArray(result);
            // The parsed page goes to the handler, which puts it into activity.records on the UI
            // thread.
            List<GalleryItem> items = new ArrayList<GalleryItem>();
            for (int i = 0; i < mResultJArr.length(); i++) {
                items.add(new GalleryItem(mResultJArr.getJSONObject(i).toString()));
            }
            int end = start + items.size();
            // If the handler is null, no message is sent.
            if (this.activity.handler != null) {
                this.activity.handler.obtainMessage(101, start, end, items).sendToTarget();
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {

    }
}
