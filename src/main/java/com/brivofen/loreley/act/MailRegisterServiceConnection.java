/*
 * Tracks the host's RequestService binding: the service is stored in apiService on connect and
 * cleared on disconnect.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

import butterknife.ButterKnife;

class MailRegisterServiceConnection implements ServiceConnection {

	final MailRegisterActivity host;

	MailRegisterServiceConnection(MailRegisterActivity host) {
		this.host = host;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		host.apiService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		host.apiService = ((RequestService.ServiceBinder)service).getService();
		// ButterKnife.bind runs only once the service is available, so views and click bindings
		// attach after apiService is set.
		ButterKnife.bind(host);
	}
}
