/*
 * Loads the service's current URL into its shared player on a separate thread: reset, set the
 * source, then prepare synchronously. Any of the four caught exceptions is reported to the service
 * as code 700, with the exception message and the current id.
 */
package com.brivofen.bz.loreley.service.impl;

import java.io.IOException;

class SetDataSourceThread extends Thread
{
	final MediaPlayerSrv service;
	SetDataSourceThread(MediaPlayerSrv service)
	{
		this.service = service;
	}

	public void run()
	{
		try
		{
			// Calling reset first lets setDataSource run on a player that already had a source.
			// Without it, MediaPlayer throws an IllegalStateException.
			service.player.reset();
			service.player.setDataSource(service.currentUrl);
			service.player.prepare();
		}
		catch (IllegalArgumentException illegalargumentexception)
		{
			illegalargumentexception.printStackTrace();
			service.sendMessage(700, "mediaPlayer.setDataSource\uFF1A" + illegalargumentexception.getMessage(), service.currentId);
		}
		catch (SecurityException securityexception)
		{
			securityexception.printStackTrace();
			service.sendMessage(700, "mediaPlayer.setDataSource\uFF1A" + securityexception.getMessage(), service.currentId);
		}
		catch (IllegalStateException illegalstateexception)
		{
			illegalstateexception.printStackTrace();
			service.sendMessage(700, "mediaPlayer.setDataSource\uFF1A" + illegalstateexception.getMessage(), service.currentId);
		}
		catch (IOException ioexception)
		{
			ioexception.printStackTrace();
			service.sendMessage(700, "mediaPlayer.setDataSource\uFF1A" + ioexception.getMessage(), service.currentId);
		}
	}
}
