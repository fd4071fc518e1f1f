package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.data.PhotoListData;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses a JSON array of photos into photoList and reports the result through the activity's
 * handler.
 */
class PhotoListDataCallback implements BaseAsyncTask.ResultCallback<String> {
    final PhotoListActivity activity;
    final boolean refresh;

    PhotoListDataCallback(PhotoListActivity act, boolean refresh) {
        activity = act;
        this.refresh = refresh;
    }

    @Override
    public void onStart(BaseAsyncTask requestTask) {
    }

    @Override
    public void onError(BaseAsyncTask requestTask, ErrorInfo error) {
        activity.handler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask requestTask, String retStr) {
        // When refresh is true the list is cleared first, so positionStart becomes 0.
        if (refresh) {
            activity.photoList.clear();
        }

        int positionStart = activity.photoList.size();

        try {
            JSONArray arr = new JSONArray(retStr);

            for (int i = 0; i < arr.length(); i++) {
                PhotoListData ph = new PhotoListData();
                ph.fromJson(arr.getString(i));
                activity.photoList.add(ph);
            }

            // itemCount is the total size, not the number just added. Example: 20 existing plus 10
            // parsed gives 20 and 30.
            int itemCount = activity.photoList.size();

            activity.handler.obtainMessage(
                    102, positionStart, itemCount, retStr)
                    .sendToTarget();
        } catch (JSONException e) {
            // A body that is not a JSON array is posted as 101 with the same error result type
            // onError passes. A refresh has already cleared the list.
            activity.handler.obtainMessage(101, BaseAsyncTask.dataErrorResult(retStr)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask requestTask) {
    }

}
