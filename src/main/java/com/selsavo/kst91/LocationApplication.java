/*
 * Keeps a process-wide instance, set in onCreate, and creates the location client there with a
 * listener attached. Each reported city is written into whichever TextView was last assigned to
 * mLocationResult. The chat user name is stored here as well.
 */
package com.selsavo.kst91;

import android.app.Application;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * The application: holds the location client, the TextView that shows the located city, and the
 * chat user name.
 */
public class LocationApplication extends Application {

	private static LocationApplication instance;
	public LocationClient mLocationClient;
	/** 显示城市的控件，由MainActivity.startLocation设置 */
	public TextView mLocationResult;
	private String userName;

	public static LocationApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until the framework has run this.
		instance = this;
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new MyLocationListener());
	}

	/** 保存环信用户名 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	// 定位结果：把城市写到mLocationResult
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Results without a city are skipped, as are results that arrive before any TextView
			// has been assigned.
			if (location.getCity() != null && mLocationResult != null) {
				mLocationResult.setText(location.getCity());
			}
		}
	}
}
