/*
 * Plain holder for the signed-in user's name, password, token, code and id. ActivationActivity
 * reads the token from Cons.user and sends it as tokenString.
 */
package com.selsavo.kst91.util;

/**
 * 登录的用户
 */
public class User {

	private String userName;
	private String userPas;
	private String token;
	private String code;
	private String userId;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPas(String userPas) {
		this.userPas = userPas;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
