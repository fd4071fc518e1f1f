package com.brivofen.app.loreley.base;

/**
 * Reports a result by name, with a success flag and a value of any type.
 */
public interface ValueCallback {
	void onResult(String name, boolean success, Object result);
}
