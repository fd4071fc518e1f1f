/*
 * Static helpers that read and write single values in a named SharedPreferences file opened in
 * private mode. Each call looks the file up by name again. Each put or clear runs its own editor
 * and commit, so several puts are several separate synchronous writes.
 */
package com.brivofen.bz.loreley.preferences;

import android.content.Context;

public class PreferenceUtils {
	/**
	 * Returns the result of commit(), which is true only when the change reached storage.
	 */
	public static final boolean putString(Context context, String name, String key, String value) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static final boolean putInt(Context context, String name, String key, int value) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static final boolean putLong(Context context, String name, String key, long value) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
	}

	public static final boolean putBoolean(Context context, String name, String key, boolean value) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	/**
	 * Yields defValue when the key is absent. Reading a key that was stored under another type
	 * throws ClassCastException.
	 */
	public static final String getString(Context context, String name, String key, String defValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static final boolean getBoolean(Context context, String name, String key, boolean defValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static final int getInt(Context context, String name, String key, int defValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static final long getLong(Context context, String name, String key, long defValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defValue);
	}

	/**
	 * Removes every key in the named file, including keys written by code other than this class.
	 */
	public static boolean clear(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
