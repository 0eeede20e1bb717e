/*
 * Parses the Framingham conclusion reply into two public fields. parseDetailInfo copies RiskRate
 * and RiskRateText from one JSON object into a HealthyAssessmentInfo. parseListInfo builds one
 * HealtyAssessmentItemInfo per array element from Item and ValueType. The fields have no
 * initializer, so each stays null until its own parser has run.
 */
package com.telvoro.preisitence.getframinghamconclusion;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;
import com.telvoro.preisitence.healthyassessment.HealthyAssessmentInfo;
import com.telvoro.preisitence.healthyassessment.HealtyAssessmentItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetFraminghamConclusionModule extends AbsParseModule implements
		Serializable {


	public HealthyAssessmentInfo info;
	public List<HealtyAssessmentItemInfo> list;
	
	@Override
	public void parseservice(JSONArray serviceRegionList) {

	}

	@Override
	public void parserDoctorInfo(JSONObject doctorInfo) {

	}
	
	@Override
	public void parseDetailInfo(JSONObject data) {
		// Each call replaces info with a new object; missing keys set null values.
		info = new HealthyAssessmentInfo();
		info.setRiskRate(data.getString("RiskRate"));
		info.setRiskRateText(data.getString("RiskRateText"));
	}

	@Override
	public void parseListInfo(JSONArray jsonArray) {
		// Rebuilt on every call; an empty array gives an empty, non-null list.
		list=new ArrayList<HealtyAssessmentItemInfo>();
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);

			HealtyAssessmentItemInfo item = new HealtyAssessmentItemInfo();

			item.setItem(obj.getString("Item"));
			item.setValueType(obj.getString("ValueType"));
			list.add(item);
		}
	}

}
