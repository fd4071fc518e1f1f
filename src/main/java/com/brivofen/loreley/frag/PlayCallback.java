/*
 * Handles the reply to MotionFragment's play request. The music_url field is read from the JSON
 * object and posted to MotionHandler as 102, which starts download and playback; errors are posted
 * as 103.
 */
package com.brivofen.loreley.frag;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * The server answers with the photo's playable music; its url goes to MotionHandler as 102.
 */
class PlayCallback implements BaseAsyncTask.ResultCallback<String> {
    final MotionFragment fragment;

    PlayCallback(MotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        fragment.handler.obtainMessage(103, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        try {
            fragment.handler.obtainMessage(102, new JSONObject(result).getString("music_url")).sendToTarget();
        } catch (JSONException e) {
            // A reply that is not an object, or has no string music_url, is reported as 103 from
            // the raw text, the same way a network failure is.
            fragment.handler.obtainMessage(103, BaseAsyncTask.dataErrorResult(result)).sendToTarget();
        }
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
