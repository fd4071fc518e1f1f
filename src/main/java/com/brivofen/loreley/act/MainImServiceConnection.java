/*
 * Stores the ImSrv instance in host.imService when bound and clears it on disconnect.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.impl.ImSrv;

class MainImServiceConnection implements ServiceConnection {

	final MainActivity host;

	MainImServiceConnection(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		host.imService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		host.imService = ((ImSrv.LocalBinder)service).getService();
		// The host is refreshed and the service connected only after imService is set, and then
		// the home tab is checked and the policy timestamp updated.
		host.refreshAll("绑定服务");
		host.imService.connect();
		host.rbHome.setChecked(true);
		host.updatePolicyTimestamp();
	}
}
