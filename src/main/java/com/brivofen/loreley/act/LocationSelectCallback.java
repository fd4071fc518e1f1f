package com.brivofen.loreley.act;

import com.brivofen.app.loreley.base.ValueCallback;

class LocationSelectCallback implements ValueCallback {

	final LocationSelectAct host;

	LocationSelectCallback(LocationSelectAct host) {
		this.host = host;
	}

	@Override
	public void onResult(String name, boolean success, Object result) {
		// The loading dialog closes on both outcomes. The follow-up UI work is then posted through
		// handler2.
		host.dismissLoadingDialog();
		if (success) {
			host.handler2.post(new LocationSelectRefreshTask(this));
		} else {
			host.handler2.post(new LocationSelectErrorTask(this, result));
		}
	}
}
