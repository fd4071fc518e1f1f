/*
 * Shows the activity's current chatBackground in chatBgView, or clears the view when it is null.
 * It runs on the handler's thread, where DecodeBitmapThread calls it.
 */
package com.brivofen.loreley.act;

class SetBitmapRunnable implements Runnable {
    final DecodeBitmapThread task;

    SetBitmapRunnable(DecodeBitmapThread thread) {
        task = thread;
    }

    @Override
    public void run() {
        if (task.activity.chatBackground != null) {
            task.activity.chatBgView.setImageBitmap(task.activity.chatBackground);
        } else {
            task.activity.chatBgView.setImageBitmap(null);
        }
    }
}
