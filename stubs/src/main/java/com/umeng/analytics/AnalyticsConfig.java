package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig (the SDK is not served).
 * Holds the setting; nothing is uploaded, so nothing is encrypted.
 */
public class AnalyticsConfig {

	static boolean encrypt;

	public static void enableEncrypt(boolean enable) {
		encrypt = enable;
	}
}
