/*
 * Response module for the advice request whose four parse hooks are empty, so this class keeps no
 * response fields.
 */
package com.telvoro.preisitence.advice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class AdviceModule extends AbsParseModule {

	@Override
	public void parseDetailInfo(JSONObject o) {

	}

	@Override
	public void parseListInfo(JSONArray obj) {

	}

	@Override
	public void parserDoctorInfo(JSONObject o) {

	}

	@Override
	public void parseservice(JSONArray obj) {

	}

}
