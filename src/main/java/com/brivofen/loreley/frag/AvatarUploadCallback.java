/*
 * Turns the reply to the avatar upload into messages for MeFragment's handler, which does all the
 * screen work; this callback itself touches no view.
 */
package com.brivofen.loreley.frag;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * The profile returned after the avatar upload is stored, which also stores the new avatar url;
 * MeHandler then redraws (500). Errors go as 501.
 */
class AvatarUploadCallback implements BaseAsyncTask.ResultCallback<String> {
    final MeFragment fragment;
    final String photoPath;

    AvatarUploadCallback(MeFragment fragment, String photoPath) {
        this.fragment = fragment;
        this.photoPath = photoPath;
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
        // The fragment may be detached when the reply arrives. In that case the profile is not
        // stored, but 500 is still sent and MeHandler decides whether to redraw.
        if (fragment.getActivity() != null) {
            ((LoreleyApp) fragment.getActivity().getApplication()).saveUserProfile(result);
        }
        // photoPath travels as obj, but MeHandler's 500 case never reads it and redraws from the
        // stored profile instead.
        fragment.handler.obtainMessage(500, photoPath).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
