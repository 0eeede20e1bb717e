/*
 * Response module for the previous answer request; all four parse hooks are empty, so this class
 * keeps nothing from the response.
 */
package com.telvoro.preisitence.bloodsurvey;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class UseLastReasonModule extends AbsParseModule {

	@Override
	public void parseDetailInfo(JSONObject obj) {

	}

	@Override
	public void parseListInfo(JSONArray obj) {

	}

	@Override
	public void parseservice(JSONArray obj) {

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
