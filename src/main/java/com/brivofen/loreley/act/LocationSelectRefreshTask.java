package com.brivofen.loreley.act;

class LocationSelectRefreshTask implements Runnable {

	final LocationSelectCallback host;

	LocationSelectRefreshTask(LocationSelectCallback host) {
		this.host = host;
	}

	@Override
	public void run() {
		// Rebuilds the list after a successful load, running on uiHandler.
		this.host.host.setupList();
	}
}
