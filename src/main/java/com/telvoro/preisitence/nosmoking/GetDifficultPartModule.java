/*
 * Keeps the response array as raw JSON text in str instead of mapping it to objects.
 */
package com.telvoro.preisitence.nosmoking;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

/**
 * 获取戒烟难点
 */
public class GetDifficultPartModule extends AbsParseModule{

	public String str;
	@Override
	public void parseListInfo(JSONArray array) {
		// Overwritten on each call, and null until the first array arrives.
		str=array.toJSONString();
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
