package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.RequestService;

class MainApiServiceConnection implements ServiceConnection {

	final MainActivity host;

	MainApiServiceConnection(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		host.apiService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		host.apiService = ((RequestService.ServiceBinder)service).getService();
		// Services bind in a chain: request, then media player, then download, then IM.
		host.bindMediaPlayerService();
	}
}
