/*
 * Once the player is prepared, starts playback and then reports code 200 with the current item's
 * id to the service.
 */
package com.brivofen.bz.loreley.service.impl;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener
{
	final MediaPlayerSrv service;
	PlaybackPreparedListener(MediaPlayerSrv service)
	{
		this.service = service;
	}

	public void onPrepared(MediaPlayer mediaplayer)
	{
		service.player.start();
		service.sendMessage(200, null, service.currentId);
	}
}
