/*
 * Serializable holder for contact details, filled by ChangeRelationActivity and kept in
 * Cons.address; the province field carries the whole address text the user types.
 */
package com.selsavo.kst91.util;

import java.io.Serializable;

/**
 * 联系信息: address, name and mobile phone.
 */
public class Address implements Serializable {

	/**
	 * A fixed value, so serialised copies stay readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String province;
	private String userName;
	private String mobilePhone;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
}
