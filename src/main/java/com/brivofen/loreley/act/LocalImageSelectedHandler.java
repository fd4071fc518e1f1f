/*
 * Handler bound to a LocalImageSelectedAct that overrides no message handling.
 */
package com.brivofen.loreley.act;

import android.os.Handler;

class LocalImageSelectedHandler extends Handler {

	final LocalImageSelectedAct host;

	LocalImageSelectedHandler(LocalImageSelectedAct host) {
		this.host = host;
	}
}
