/*
 * Every overridden parse hook here is empty, so a finish response is accepted without storing any
 * field.
 */
package com.telvoro.presistence.symptom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class FinishUserSymptomModule extends AbsParseModule {
   
	
	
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
