/*
 * Counts messages on its own thread via MessageDbHelper and posts the count through host.handler
 * in a BadgeCountRunnable.
 */
package com.brivofen.loreley.act;

import com.brivofen.loreley.db.MessageDbHelper;

class MainDbLoadThread extends Thread {
	final MainActivity host;

	MainDbLoadThread(MainActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		int count = MessageDbHelper.getInstance(host.getApplicationContext()).countMessages(false, host.myUid, null, 100);
		host.handler.post(new BadgeCountRunnable(this, count));
	}
}
