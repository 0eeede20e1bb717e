/*
 * Fills in the AbsParseModule contract with all four hooks left empty, so nothing from a response
 * is kept and there are no fields to read afterwards.
 */
package com.telvoro.preisitence.sports;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class UpdateExercisePlanModule extends AbsParseModule{

	@Override
	public void parseDetailInfo(JSONObject jobj) {
		
		
	}

	
	
	@Override
	public void parseListInfo(JSONArray array) {
		
		
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
