// Stand-in for the Baidu Location SDK's LocationClient (a device: positioning). There is no phone, so
// the located city is the one the system property kst91.location.city names; unset, nothing is reported.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	/**
	 * Works on bytes and streams; ksoap2 uses XmlSerializer and XmlPullParser.
	 */
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Locates once and reports the result to every registered listener. */
	public void start() {
		String city = System.getProperty("kst91.location.city");
		if (city == null || city.length() == 0) {
			return;
		}
		BDLocation location = new BDLocation(option.isNeedAddress ? city : null);
		// Listeners run synchronously inside start on the caller's thread here; the Baidu client
		// reports asynchronously after starting.
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(location);
		}
	}
}
