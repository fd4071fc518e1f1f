package org.lasque.tusdk.core;

/**
 * Stand-in for the TuSDK image editor/camera SDK's result (the SDK is not served): where the
 * picture handed back was saved.
 */
public class TuSdkResult {

	public ImageSqlInfo imageSqlInfo;

	public static class ImageSqlInfo {
		public String path;
	}
}
