/*
 * Reports the like request back to MotionFragment's handler. Success posts 104 with the row
 * position in arg1, failure posts 103 with the ErrorInfo, and the reply body is never read.
 */
package com.brivofen.loreley.frag;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;

/**
 * A like accepted by the server raises the row's count through MotionHandler (104).
 */
class MotionLikeCallback implements BaseAsyncTask.ResultCallback<String> {
    final MotionFragment fragment;
    final int position;

    MotionLikeCallback(MotionFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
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
        // Any successful reply counts. For example, a like on row 3 sends what 104 with arg1 3,
        // and MotionHandler adds one to that row's count.
        fragment.handler.obtainMessage(104, position, 0).sendToTarget();
    }

    @Override
    public void onFinish(BaseAsyncTask task) {
    }
}
