/*
 * Parses the style list response into MusicStyleActivity's styleList and reports through its
 * handler. It sends 102 once the list is filled and 101 with the ErrorInfo when the request fails.
 */
package com.brivofen.loreley.act;

import org.json.JSONArray;
import org.json.JSONException;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.MusicStyle;
import com.brivofen.loreley.data.ErrorInfo;

class MusicListCallback implements BaseAsyncTask.ResultCallback<String> {
    final MusicStyleActivity activity;

    MusicListCallback(MusicStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        try {
            JSONArray array = new JSONArray(result);

            // Styles are appended without clearing the list first, so a second successful load
            // adds its entries after the earlier ones.
            for(int i = 0; i < array.length(); ++i) {
                MusicStyle style = new MusicStyle();
                style.parseJson(array.getJSONObject(i).toString());
               this.activity.styleList.add(style);
            }

           this.activity.handler.obtainMessage(102).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
       this.activity.handler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
