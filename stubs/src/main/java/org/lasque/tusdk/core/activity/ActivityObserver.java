package org.lasque.tusdk.core.activity;

import org.lasque.tusdk.impl.TuAnimType;

/**
 * Stand-in for the TuSDK image editor/camera SDK's ActivityObserver (the SDK is not served).
 * Keeps the transition settings; the stand-in opens no screens, so they are not played.
 */
public class ActivityObserver {

	public static final ActivityObserver ins = new ActivityObserver();

	private TuAnimType animPush, animPop, animDismiss, animPresent;

	public void setAnimPush(TuAnimType type) {
		animPush = type;
	}

	public void setAnimPop(TuAnimType type) {
		animPop = type;
	}

	public void setAnimDismiss(TuAnimType type) {
		animDismiss = type;
	}

	public void setAnimPresent(TuAnimType type) {
		animPresent = type;
	}
}
