/*
 * Runnable posted by LocationSelectCallback on failure that shows the failure result's text as a
 * toast on the picker.
 */
package com.brivofen.loreley.act;

class LocationSelectErrorTask implements Runnable {

	final LocationSelectCallback parent;
	final Object payload;

	LocationSelectErrorTask(LocationSelectCallback parent, Object payload) {
		this.parent = parent;
		this.payload = payload;
	}

	@Override
	public void run() {
		parent.host.showToast(payload.toString());
	}
}
