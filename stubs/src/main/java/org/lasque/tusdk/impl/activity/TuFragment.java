package org.lasque.tusdk.impl.activity;

/**
 * Stand-in for the TuSDK image editor/camera SDK's screen base class (the SDK is not served).
 * The stand-in shows no screen, so there is no progress hub or screen to dismiss.
 */
public class TuFragment {

	public void hubDismissRightNow() {
	}

	public void dismissActivityWithAnim() {
	}
}
