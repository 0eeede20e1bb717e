/*
 * Parse module whose four overridden hooks are all empty, so a delete response leaves no parsed
 * data behind.
 */
package com.telvoro.presistence.symptom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class DeleteUserSymptomModule extends AbsParseModule {
   
	
	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
