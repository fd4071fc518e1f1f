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
		// uiHandler.
		host.dismissLoadingDialog();
		if (success) {
			host.uiHandler.post(new LocationSelectRefreshTask(this));
		} else {
			host.uiHandler.post(new LocationSelectErrorTask(this, result));
		}
	}
}
