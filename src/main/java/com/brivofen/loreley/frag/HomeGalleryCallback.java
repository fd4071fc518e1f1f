/*
 * Turns the gallery request's JSON reply into HomeGalleryData items and posts them to
 * HomeFragment's uiHandler, where HomeMessageHandler applies them. Parsing happens here, and no
 * view is touched.
 */
package com.brivofen.loreley.frag;

import org.json.JSONArray;
import org.json.JSONException;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.HomeGalleryData;
import com.brivofen.loreley.data.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the gallery array and hands it to the fragment's handler as 100; errors go as 101.
 */
class HomeGalleryCallback implements BaseAsyncTask.ResultCallback<String> {
    final HomeFragment fragment;

    HomeGalleryCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        fragment.uiHandler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        try {
            JSONArray array = new JSONArray(result);
            List<HomeGalleryData> items = new ArrayList<HomeGalleryData>();
            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into a string, and HomeGalleryData parses that one
                // object by itself. An element that is not an object throws JSONException and
                // fails the whole batch.
                items.add(new HomeGalleryData(array.getJSONObject(i).toString()));
            }
            fragment.uiHandler.obtainMessage(100, items).sendToTarget();
        } catch (JSONException e) {
            // A reply that is not an array ends up here too and is reported as 101, built from the
            // raw text. An empty array is not an error: it arrives as 100 with an empty list.
            fragment.uiHandler.obtainMessage(101, BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
