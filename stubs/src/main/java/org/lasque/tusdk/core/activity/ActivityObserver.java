package org.lasque.tusdk.core.activity;

import org.lasque.tusdk.impl.TuAnimType;

/**
 * Stand-in for the TuSDK image editor/camera SDK's ActivityObserver (the SDK is not served).
 * The stand-in opens no screens, so the transition settings are not played.
 */
public class ActivityObserver {

	public static final ActivityObserver ins = new ActivityObserver();

	public void setAnimPush(TuAnimType type) {
	}

	public void setAnimPop(TuAnimType type) {
	}

	public void setAnimDismiss(TuAnimType type) {
	}

	public void setAnimPresent(TuAnimType type) {
	}
}
