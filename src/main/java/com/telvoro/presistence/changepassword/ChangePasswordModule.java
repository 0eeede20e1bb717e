/*
 * Parser used for the password change. Every override has an empty body, so parsing a response
 * stores nothing on this object.
 */
package com.telvoro.presistence.changepassword;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class ChangePasswordModule extends AbsParseModule {

	@Override
	public void parseDetailInfo(JSONObject obj) {
		
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}

}
