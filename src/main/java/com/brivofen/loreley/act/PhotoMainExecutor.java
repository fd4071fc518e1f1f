/*
 * Executor for work that must touch PhotoDetailActivity's views. Commands are queued in order on
 * its handler and run later, never inside execute itself.
 */
package com.brivofen.loreley.act;

import java.util.concurrent.Executor;

/**
 * Runs each command on the UI thread by posting it to the activity's handler.
 */
class PhotoMainExecutor implements Executor {
    final PhotoDetailActivity activity;

    PhotoMainExecutor(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Runnable command) {
       this.activity.handler.post(command);
    }
}
