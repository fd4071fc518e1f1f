/*
 * Passes the location SDK's callback straight to handleLocation, so a subclass supplies only the
 * handling. LoreleyApp.startLocation registers such a listener on a new client.
 */
package com.brivofen.bz.loreley;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位监听基类: 把定位SDK的回调交给handleLocation
 */
public abstract class BaseLocationListener implements BDLocationListener {

	@Override
	public void onReceiveLocation(BDLocation location) {
		handleLocation(location);
	}

	/**处理定位结果*/
	public abstract void handleLocation(BDLocation location);
}
