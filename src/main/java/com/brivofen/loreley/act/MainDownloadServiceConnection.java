/*
 * Tracks the DownSrv binding in host.downService and clears it on disconnect.
 */
package com.brivofen.loreley.act;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivofen.bz.loreley.service.impl.DownSrv;

class MainDownloadServiceConnection implements ServiceConnection {

	final MainActivity host;

	MainDownloadServiceConnection(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		host.downService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		host.downService = ((DownSrv.DownloadBinder) service).getService();
		// bindImService is called only after downService is set, so the IM binding follows the
		// download service in the chain started by MainMediaServiceConnection.
		host.bindImService();
	}
}
