/*
 * Reads the reply to a weight submission. parseDetailInfo builds a fresh WeightInfo from the UWID,
 * Conclusion and Warning fields of one JSON object, replacing any earlier one, while the list,
 * doctor and service hooks are empty.
 */
package com.telvoro.presistence.weight;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class WeightModule extends AbsParseModule {
	public WeightInfo weightinfo;

	@Override
	public void parseDetailInfo(JSONObject obj) {
		weightinfo = new WeightInfo();
		weightinfo.setUWID(obj.getString("UWID"));
		weightinfo.setConclusion(obj.getString("Conclusion"));
		weightinfo.setWarning(obj.getString("Warning"));
	}

	@Override
	public void parseListInfo(JSONArray obj) {

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

	@Override
	public void parseservice(JSONArray obj) {

	}

}
