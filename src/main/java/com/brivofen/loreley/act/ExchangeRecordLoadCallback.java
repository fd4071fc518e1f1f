package com.brivofen.loreley.act;

import org.json.JSONArray;
import org.json.JSONException;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.GalleryItem;
import com.brivofen.loreley.data.PhotoInfo;

/**
 * Parses a JSON array into activity.records and reports the added index range as message 101.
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
    public void onError(BaseAsyncTask task, PhotoInfo error) {
        if (this.activity.handler != null) {
            this.activity.handler.obtainMessage(102, error).sendToTarget();
        }
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        // A refresh clears the list first, so start is 0 and the range covers the whole list.
        if (this.refresh) {
            this.activity.records.clear();
        }
        // Example: 20 records held and 15 parsed give start 20 and end 35.
        int start = this.activity.records.size();
        try {
            JSONArray mResultJArr = new JSONArray(result);
            for (int i = 0; i < mResultJArr.length(); i++) {
                this.activity.records.add(new GalleryItem(mResultJArr.getJSONObject(i).toString()));
            }
            int end = this.activity.records.size();
            // If the handler is null, no message is sent.
            if (this.activity.handler != null) {
                this.activity.handler.obtainMessage(101, start, end, result).sendToTarget();
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {

    }
}
