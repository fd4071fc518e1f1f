/*
 * Reschedules itself on the service's handler every INTERVAL ms for as long as the service's
 * playing flag stays true.
 */
package com.brivofen.bz.loreley.service.impl;

/**
 * Sends code 300 with the position every INTERVAL ms while the player plays.
 */
class PlaybackProgressTask implements Runnable
{
	static final long INTERVAL = 500;

	final MediaPlayerSrv service;
	PlaybackProgressTask(MediaPlayerSrv service)
	{
		this.service = service;
	}

	public void run()
	{
		if (service.playing)
		{
			// While the player is paused or still preparing, no 300 goes out, but the ticks keep
			// coming.
			if (service.player.isPlaying())
				service.sendMessage(300, null, service.currentId);
			service.handler.postDelayed(this, INTERVAL);
		}
	}
}
