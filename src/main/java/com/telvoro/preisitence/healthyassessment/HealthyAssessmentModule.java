/*
 * Parses an assessment response in two independent parts: parseDetailInfo reads a JSON object into
 * info, and parseListInfo reads a JSON array into list; each sets only its own field, so either
 * stays null if its hook never runs.
 */
package com.telvoro.preisitence.healthyassessment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class HealthyAssessmentModule extends AbsParseModule {

	public HealthyAssessmentInfo info;
	public List<HealtyAssessmentItemInfo> list;
	
	@Override
	public void parseDetailInfo(JSONObject obj) {
		info = new HealthyAssessmentInfo();
		info.setRiskRate(obj.getString("RiskRate"));
		info.setRiskRateText(obj.getString("RiskRateText"));
	}

	@Override
	public void parseListInfo(JSONArray array) {
		// Replaced on each call; an empty array gives an empty list, and only Item and ValueType
		// are read from each element.
		list = new ArrayList<HealtyAssessmentItemInfo>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			HealtyAssessmentItemInfo item = new HealtyAssessmentItemInfo();
			item.setItem(obj.getString("Item"));
			item.setValueType(obj.getString("ValueType"));
			list.add(item);
		}
	}

	@Override
	public void parseservice(JSONArray array) {

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

	
}
