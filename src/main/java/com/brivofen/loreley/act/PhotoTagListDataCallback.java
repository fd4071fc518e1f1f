/*
 * Request callback for the tag list. On success, each element of the JSON array body is parsed
 * into a TagGroup together with the activity's tagSelect intent extra, appended to tagList, and
 * then code 102 is posted. A request error posts its ErrorInfo as code 101.
 */
package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.data.TagGroup;

import org.json.JSONArray;
import org.json.JSONException;

class PhotoTagListDataCallback implements BaseAsyncTask.ResultCallback<String> {
    final PhotoTagListActivity activity;

    PhotoTagListDataCallback(PhotoTagListActivity act) {
        activity = act;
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
        try {
            // tagList is appended to without being cleared, so each successful load adds its
            // groups after any that are already there.
            JSONArray tagsArr = new JSONArray(retStr);
            
            for (int i = 0; i < tagsArr.length(); i++) {
                TagGroup tg = new TagGroup();

                // Every group receives the same tagSelect extra, which is null when the intent
                // does not carry it.
                tg.parseJson(
                        tagsArr.getString(i),
                        activity.getIntent().getStringExtra(
                                "tagSelect"));
                activity.tagList.add(tg);
            }

            // If parsing fails partway through, the groups added so far stay in tagList and 102 is
            // not sent.
            activity.handler.obtainMessage(102).sendToTarget();
        } catch (JSONException e) {
            // A body that is not a JSON array is posted as 101 with the same error result type
            // onError passes.
            activity.handler.obtainMessage(101, BaseAsyncTask.dataErrorResult(retStr)).sendToTarget();
        }

    }

    @Override
    public void onFinish(BaseAsyncTask requestTask) {
    }

}
