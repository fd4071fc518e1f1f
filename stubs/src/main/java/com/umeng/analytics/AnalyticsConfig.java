package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig (the SDK is not served).
 * Nothing is uploaded, so nothing is encrypted.
 */
public class AnalyticsConfig {

	public static void enableEncrypt(boolean enable) {
	}
}
