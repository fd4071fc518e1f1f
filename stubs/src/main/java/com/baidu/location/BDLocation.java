package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (the SDK is not served): a position read from
 * an android.location.Location, with the province from the geocoder when one is known.
 */
public class BDLocation {

	private final Location location;
	private final String province;

	public BDLocation(Location location, String province) {
		this.location = location;
		this.province = province;
	}

	public String getProvince() {
		return province;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public float getRadius() {
		return location.getAccuracy();
	}

	public boolean hasSpeed() {
		return location.hasSpeed();
	}

	public float getSpeed() {
		// The SDK reports km/h; android.location reports m/s.
		return location.getSpeed() * 3.6F;
	}

	public float getDirection() {
		return location.getBearing();
	}
}
