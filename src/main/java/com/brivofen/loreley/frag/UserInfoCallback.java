/*
 * Result callback for MeFragment's profile request. On success it stores the returned profile
 * string in the app and posts it to the fragment's handler; on failure it posts the ErrorInfo
 * instead.
 */
package com.brivofen.loreley.frag;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * The fetched profile is stored in the app, then MeHandler shows it (500); errors go as 501.
 */
class UserInfoCallback implements BaseAsyncTask.ResultCallback<String> {
    final MeFragment fragment;

    UserInfoCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(BaseAsyncTask task) {
    }

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        fragment.handler.obtainMessage(501, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        // The activity is null once the fragment is detached. The profile is then not saved, but
        // the message is still posted.
        if (fragment.getActivity() != null) {
            ((LoreleyApp) fragment.getActivity().getApplication()).saveUserProfile(result);
        }
        fragment.handler.obtainMessage(500, result).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
