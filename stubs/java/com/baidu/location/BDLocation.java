// Stand-in for the Baidu Location SDK's BDLocation: one location result, of which the app reads the city.
package com.baidu.location;

public class BDLocation {

	private String city;

	BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
