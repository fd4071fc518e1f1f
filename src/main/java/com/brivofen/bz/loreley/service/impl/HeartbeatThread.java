/*
 * Loops while ApiSrv.running is true: it calls refreshSession, then sleeps 1000 * 60 * 5 ms, which
 * is five minutes. An interrupt ends the thread at once.
 */
package com.brivofen.bz.loreley.service.impl;

/**
 * Keeps the web session fresh while the service runs: refreshes it, then waits a third of the
 * session timeout.
 */
class HeartbeatThread extends Thread
{
	final ApiSrv service;
	HeartbeatThread(ApiSrv service)
	{
		this.service = service;
		// It must not keep the process alive on its own
		setDaemon(true);
	}

	public void run()
	{
		// running is read once per pass, so after it turns false the loop can still take up to one
		// sleep to end.
		while (service.running)
		{
			service.refreshSession();
			try
			{
				Thread.sleep(1000 * 60 * 5);
			}
			catch (InterruptedException interruptedexception)
			{
				return;
			}
		}
	}
}
