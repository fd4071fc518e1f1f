/*
 * When playback finishes, reports code 500 with the current item's id to the player service, then
 * asks the service to stop playback.
 */
package com.brivofen.bz.loreley.service.impl;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final MediaPlayerSrv service;
	PlaybackCompletionListener(MediaPlayerSrv service)
	{
		this.service = service;
	}

	public void onCompletion(MediaPlayer mediaplayer)
	{
		service.sendMessage(500, null, service.currentId);
		service.stopPlayback(false);
	}
}
