/*
 * Stores the MediaPlayerSrv instance in host.mediaPlayerService on connect and clears it on
 * disconnect.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;

class MainMediaServiceConnection implements ServiceConnection {

	final MainActivity host;

	MainMediaServiceConnection(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		host.mediaPlayerService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		host.mediaPlayerService = ((MediaPlayerSrv.LocalBinder)service).getService();
		// bindDownService is called only after mediaPlayerService is set, since
		// MainDownloadListener plays finished downloads through it.
		host.bindDownService();
	}
}
