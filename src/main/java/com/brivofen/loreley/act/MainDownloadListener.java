/*
 * Download listener for MainActivity that forwards progress to host.handler and plays the file
 * once a download finishes; start, exists and error events are ignored.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.service.impl.DownSrv;

class MainDownloadListener implements DownSrv.DownloadListener {

	final MainActivity host;

	MainDownloadListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onStart(String name, String path) {

	}

	@Override
	public void onProgress(int progress, int max, String name, String path) {
		// Message 204 carries progress in arg1, max in arg2 and the name in obj.
		host.handler.obtainMessage(204, progress, max, name).sendToTarget();
	}

	@Override
	public void onExists(String name, String path) {

	}

	@Override
	public void onError(Exception e, String name, String path) {

	}

	@Override
	public void onFinish(String name, String path, boolean success, String filename) {
		host.mediaPlayerService.play(name, filename, true);
	}
}
