package com.brivofen.bz.loreley.service;

import com.brivofen.app.loreley.base.BaseAsyncTask.ResultCallback;

/**
 * Request operations whose overloads differ only in how many string tags they take. Every method
 * returns void, so results arrive through ResultCallback. Implementations must define every
 * overload.
 */
public interface RequestService {

	/**
	 * Overloads of the same name are not listed in order of arity. The callback is always the last
	 * parameter.
	 */
	void load(String tag, String tag2, String tag3, String tag4, ResultCallback callback);

	void load(String tag, String tag2, String tag3, ResultCallback callback);

	void load(String tag, String tag2, ResultCallback callback);

	void load(String tag, ResultCallback callback);

	void load(String tag, String tag2, String tag3, String tag4, String tag5, String tag6, ResultCallback callback);

	void load(String tag, String tag2, String tag3, String tag4, String tag5, ResultCallback callback);

	void save(String tag, String tag2, String tag3, String tag4, String tag5, ResultCallback callback);

	void save(String tag, String tag2, String tag3, ResultCallback callback);

	void save(String tag, String tag2, ResultCallback callback);

	void save(String tag, ResultCallback callback);

	void update(String tag, String tag2, String tag3, String tag4, String tag5, ResultCallback callback);

	void update(String tag, String tag2, String tag3, ResultCallback callback);

	void update(String tag, String tag2, ResultCallback callback);

	void update(String tag, ResultCallback callback);

	void delete(String tag, String tag2, String tag3, String tag4, String tag5, ResultCallback callback);

	void delete(String tag, String tag2, String tag3, ResultCallback callback);

	void delete(String tag, String tag2, ResultCallback callback);

	void delete(String tag, ResultCallback callback);

	void fetch(String tag, String tag2, String tag3, ResultCallback callback);

	void fetch(String tag, String tag2, ResultCallback callback);

	void fetch(String tag, ResultCallback callback);

	void query(String tag, String tag2, String tag3, ResultCallback callback);

	void query(String tag, String tag2, ResultCallback callback);

	void query(String tag, ResultCallback callback);

	void send(String tag, String tag2, String tag3, ResultCallback callback);

	void send(String tag, String tag2, ResultCallback callback);

	void send(String tag, ResultCallback callback);

	void post(String tag, String tag2, String tag3, ResultCallback callback);

	void post(String tag, String tag2, ResultCallback callback);

	void post(String tag, ResultCallback callback);

	void put(String tag, String tag2, String tag3, ResultCallback callback);

	void put(String tag, String tag2, ResultCallback callback);

	void put(String tag, ResultCallback callback);

	void list(String tag, String tag2, ResultCallback callback);

	void list(String tag, ResultCallback callback);

	void find(String tag, String tag2, ResultCallback callback);

	void find(String tag, ResultCallback callback);

	void remove(String tag, ResultCallback callback);

	/**
	 * Lets a holder hand out the RequestService it wraps.
	 */
	public static interface ServiceBinder {
		public RequestService getService();
	}
}
