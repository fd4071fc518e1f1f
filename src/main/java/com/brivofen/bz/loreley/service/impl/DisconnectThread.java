/*
 * Disconnects the HttpURLConnection of DownSrv's current download on a thread of its own. The
 * constructor, which runs on the caller's thread, takes the reference; run only disconnects it,
 * and does nothing when there was no task.
 */
package com.brivofen.bz.loreley.service.impl;

import java.net.HttpURLConnection;

/**
 * Closes the current download's connection off the UI thread. The connection is taken at once,
 * because stopCurrentTask clears the task right after.
 */
class DisconnectThread extends Thread
{
	final HttpURLConnection connection;
	DisconnectThread(DownSrv service)
	{
		this.connection = service.downloadTask != null ? service.downloadTask.connection : null;
	}

	public void run()
	{
		if (connection != null)
			connection.disconnect();
	}
}
