package com.brivofen.bz.loreley.imgutl.imgloader2;

/**
 * Delivers a finished LoadThread's view, bitmap and url to its callback on the handler's thread,
 * or sets the bitmap on the view when there is no callback.
 */
class PostRunnable implements Runnable {
	final LoadThread task;

	PostRunnable(LoadThread task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onImageLoaded(task.view, task.bitmap, task.url);
		} else {
			task.view.setImageBitmap(task.bitmap);
		}
	}

}
