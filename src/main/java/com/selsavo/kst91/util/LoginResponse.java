/*
 * Carries the login result code and the identity token as public fields that the accessors read
 * and write directly.
 */
package com.selsavo.kst91.util;

/**
 * 登录接口返回数据的封装对象
 * 
 * 
 */
public class LoginResponse {

	/**
	 * 登录返回状态
	 */
	public String Code;
	/**
	 * 身份tokenstring
	 */
	public String TokenString;

	public String getTokenString() {
		return TokenString;
	}

	public void setTokenString(String tokenString) {
		TokenString = tokenString;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

}
