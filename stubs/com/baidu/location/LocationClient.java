// Stand-in for the Baidu location SDK (not served anywhere reachable): GPS fixes from LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final LocationListener gps = new LocationListener() {
		@Override
		public void onLocationChanged(Location l) {
			BDLocation b = new BDLocation(l);
			for (BDLocationListener x : listeners)
				x.onReceiveLocation(b);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setAK(String ak) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Unlike the Baidu SDK, which also locates by network, this stub asks only Android's GPS
	 * provider, and a missing permission or provider leaves it silently unstarted.
	 */
	public void start() {
		if (started)
			return;
		try {
			manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, gps, Looper.getMainLooper());
			started = true;
		} catch (SecurityException | IllegalArgumentException e) {
		}
	}

	public void stop() {
		if (started)
			manager().removeUpdates(gps);
		started = false;
	}

	private LocationManager manager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
}
