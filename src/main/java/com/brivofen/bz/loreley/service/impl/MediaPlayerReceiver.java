/*
 * Turns each broadcast from the playback service into a call on one of five hooks, chosen by the
 * state code inside the PlaybackState extra. The error hook also gets the "msg" extra. Subclasses
 * register for the service's action and override only the hooks they need.
 */
package com.brivofen.bz.loreley.service.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivofen.loreley.data.PlaybackState;

/**
 * Dispatches MediaPlayerSrv's broadcasts by their state code to hooks that do nothing here and
 * are meant for subclasses to override.
 */
public class MediaPlayerReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Assumes every broadcast carries the PlaybackState extra, since state is used without a
		// null check.
		PlaybackState state = (PlaybackState) intent.getSerializableExtra("PlaybackState");
		switch (state.getState())
		{
		case 200:
			onStart(state);
			break;
		case 300:
			onProgress(state);
			break;
		case 400:
			onStop(state);
			break;
		case 500:
			onComplete(state);
			break;
		case 700:
			onError(state, intent.getStringExtra("msg"));
			break;
		// Codes other than the five the service sends are ignored.
		default:
			break;
		}
	}

	public void onStart(PlaybackState state)
	{
	}

	public void onProgress(PlaybackState state)
	{
	}

	public void onStop(PlaybackState state)
	{
	}

	public void onComplete(PlaybackState state)
	{
	}

	public void onError(PlaybackState state, String msg)
	{
	}
}
