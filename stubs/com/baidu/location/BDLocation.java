// Stand-in for the Baidu location SDK (not served anywhere reachable): a fix from android.location.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private final double latitude, longitude;

	public BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
