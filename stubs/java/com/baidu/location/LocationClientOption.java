// Stand-in for the Baidu Location SDK's LocationClientOption: the request settings MainActivity gives.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean isNeedAddress;

	// The stand-in has no positioning hardware: mode, coordinate type and scan span change nothing
	// it reports (it reports the set city once per start).
	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int span) {
	}

	/** Without an address the location carries no city, as on the device. */
	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
