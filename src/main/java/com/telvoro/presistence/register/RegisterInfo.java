/*
 * Plain holder pairing a user ID with a login token, exposed through getters and setters that do
 * no checks.
 */
package com.telvoro.presistence.register;

public class RegisterInfo {

	String UserID;
	String LoginToken;// 登录令牌，客户端API访问认证

	public String getLoginToken() {
		return LoginToken;
	}

	public void setLoginToken(String loginToken) {
		LoginToken = loginToken;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

}
