package org.lasque.tusdk.impl;

/**
 * Stand-in for the TuSDK image editor/camera SDK's transition types (the SDK is not served).
 */
public enum TuAnimType {
	push, empty
}
