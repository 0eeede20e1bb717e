/*
 * Reads the Conclusion string from the complication test submission's detail object. The list and
 * other hooks do nothing.
 */
package com.telvoro.presistence.symptom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class SubmitComplicationTestModule extends AbsParseModule {
	
	/**
	 * Stays null until parseDetailInfo runs, and is also null when the response has no Conclusion
	 * key.
	 */
	public String Conclusion;

	@Override
	public void parseDetailInfo(JSONObject obj) {
		Conclusion = obj.getString("Conclusion");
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
