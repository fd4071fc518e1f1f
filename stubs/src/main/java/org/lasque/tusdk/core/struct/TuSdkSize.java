package org.lasque.tusdk.core.struct;

/**
 * Stand-in for the TuSDK image editor/camera SDK's size (the SDK is not served).
 */
public class TuSdkSize {

	public int width;
	public int height;

	public TuSdkSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
