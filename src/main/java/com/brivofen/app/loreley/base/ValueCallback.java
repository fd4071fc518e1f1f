package com.brivofen.app.loreley.base;

/**
 * Reports a result by key, with a flag and a value of any type.
 */
public interface ValueCallback {
	void onResult(String key, boolean flag, Object obj);
}
