/*
 * All four parse hooks required by AbsParseModule are overridden with empty bodies, so a response
 * handled here leaves no parsed data behind.
 */
package com.telvoro.presistence.register;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetCheckSMSModule extends AbsParseModule {

	@Override
	public void parseDetailInfo(JSONObject obj) {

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
