/*
 * Turns the registration response into a LoginInfo holding the login token and user ID; only
 * parseDetailInfo does any work, and the other hooks are empty.
 */
package com.telvoro.presistence.register;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;
import com.telvoro.presistence.login.LoginInfo;

public class RegisterModule extends AbsParseModule {
	public LoginInfo info;

	@Override
	public void parseDetailInfo(JSONObject obj) {

		// Each call replaces info, and keys missing from the response are stored as null.
		info = new LoginInfo();
		info.setLogintoken(obj.getString("LoginToken"));
		info.setUserid(obj.getString("UserID"));
	}

	@Override
	public void parseListInfo(JSONArray array) {

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

	@Override
	public void parseservice(JSONArray obj) {

	}

}
