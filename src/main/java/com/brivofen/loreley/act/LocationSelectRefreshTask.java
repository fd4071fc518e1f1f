package com.brivofen.loreley.act;

class LocationSelectRefreshTask implements Runnable {

	final LocationSelectCallback callback;

	LocationSelectRefreshTask(LocationSelectCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Rebuilds the list after a successful load, running on uiHandler.
		this.callback.host.setupList();
	}
}
