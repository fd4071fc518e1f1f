/*
 * Routes playback broadcasts to the fragment that owns the current track, chosen by
 * mediaPlayerService.getCurrentId(). Start events reach only HomeFragment, progress events reach
 * HomeFragment or MotionFragment, and stop, complete and error all share refreshFragment. Each
 * override calls super first. Nothing is routed while the service is unbound, the id is null or
 * the id names another owner.
 */
package com.brivofen.loreley.act;

import com.brivofen.bz.loreley.service.impl.MediaPlayerReceiver;
import com.brivofen.loreley.data.PlaybackState;

class MainMediaPlayerReceiver extends MediaPlayerReceiver {

	final MainActivity host;

	MainMediaPlayerReceiver(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onStart(PlaybackState playbackState) {
		super.onStart(playbackState);
		if (host.mediaPlayerService != null) {
			String currentId = host.mediaPlayerService.getCurrentId();
			if (currentId != null) {
				switch (currentId) {
					case "HomeFragment":
						host.homeFragment.onPlayStart(playbackState);
						break;
					// MotionFragment gets no start hook here; within this receiver it is updated
					// only from progress events onward.
					case "MotionFragment":
						break;
				}
			}
		}
	}

	@Override
	public void onProgress(PlaybackState playbackState) {
		super.onProgress(playbackState);
		if (host.mediaPlayerService != null) {
			String currentId = host.mediaPlayerService.getCurrentId();
			if (currentId != null) {
				switch (currentId) {
					case "HomeFragment":
						host.homeFragment.onPlayProgress(playbackState);
						break;
					case "MotionFragment":
						host.motionFragment.updatePlayer(playbackState);
						break;
				}
			}
		}
	}

	@Override
	public void onStop(PlaybackState playbackState) {
		super.onStop(playbackState);
		refreshFragment(playbackState);
	}

	@Override
	public void onComplete(PlaybackState playbackState) {
		super.onComplete(playbackState);
		refreshFragment(playbackState);
	}

	@Override
	public void onError(PlaybackState playbackState, String error) {
		super.onError(playbackState, error);
		refreshFragment(playbackState);
	}

	/**
	 * Ends the playback display for the owner: for example, an error while the id is
	 * "MotionFragment" calls motionFragment.onPlayStop().
	 */
	public void refreshFragment(PlaybackState playbackState) {
		if (host.mediaPlayerService != null) {
			String currentId = host.mediaPlayerService.getCurrentId();
			if (currentId != null) {
				switch (currentId) {
					case "HomeFragment":
						host.homeFragment.onPlayStop();
						break;
					case "MotionFragment":
						host.motionFragment.onPlayStop();
						break;
				}
			}
		}
	}
}
