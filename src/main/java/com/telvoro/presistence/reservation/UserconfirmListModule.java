/*
 * All four parse hooks required by AbsParseModule are overridden with empty bodies, so a
 * confirm-order response handled here leaves no parsed data behind.
 */
package com.telvoro.presistence.reservation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class UserconfirmListModule extends AbsParseModule {

	@Override
	public void parseDetailInfo(JSONObject jobj) {

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

	@Override
	public void parseListInfo(JSONArray obj) {

	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}

}
