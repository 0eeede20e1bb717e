/*
 * Handles the response to saving daily completion status. All four parse callbacks are empty, so
 * no response data is kept on this object.
 */
package com.telvoro.preisitence.nosmoking;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class SaveUserMethodCompleteStatusModule extends AbsParseModule{

	@Override
	public void parseListInfo(JSONArray array) {
		
	}
	@Override
	public void parseservice(JSONArray array) {
		
	}
	@Override
	public void parseDetailInfo(JSONObject json) {
		
	}
	@Override
	public void parserDoctorInfo(JSONObject json) {
		
	}
}
