/*
 * Handler bound to a LocationSelectAct; its switch on msg.what has no cases, so messages cause no
 * action.
 */
package com.brivofen.loreley.act;

import android.os.Handler;
import android.os.Message;

class LocationSelectHandler extends Handler {

	final LocationSelectAct host;

	LocationSelectHandler(LocationSelectAct host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		}
	}
}
