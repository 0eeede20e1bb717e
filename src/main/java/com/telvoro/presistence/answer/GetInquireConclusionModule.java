/*
 * Keeps the Conclusion text from a detail reply. It stays null until parseDetailInfo runs, and the
 * other three hooks leave it untouched.
 */
package com.telvoro.presistence.answer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetInquireConclusionModule extends AbsParseModule{
	public String Conclusion;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		Conclusion=obj.getString("Conclusion");
	}

	@Override
	public void parseListInfo(JSONArray array) {
		
	}

	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}
}
