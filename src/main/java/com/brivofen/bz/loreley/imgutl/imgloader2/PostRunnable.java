package com.brivofen.bz.loreley.imgutl.imgloader2;

/**
 * Delivers a finished LoadThread's view, bitmap and url to its callback on the handler's thread.
 */
class PostRunnable implements Runnable {
	final LoadThread task;

	PostRunnable(LoadThread task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onImageLoaded(task.view, task.bitmap, task.url);
	}

}
