/*
 * Parse module with all four overridden hooks empty, for calls whose response carries nothing to
 * keep; parsing through it stores no result.
 */
package com.telvoro.presistence.submitLaboratorySheet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class ResultMoudle extends AbsParseModule {

	@Override
	public void parseListInfo(JSONArray array) {
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
	}

}
