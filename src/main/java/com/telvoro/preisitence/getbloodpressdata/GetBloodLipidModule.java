/*
 * Turns a JSON array of lipid records into BloodLipidInfo objects kept in the public list. Each
 * element gives one object with five string fields. The service, doctor and detail hooks are left
 * empty.
 */
package com.telvoro.preisitence.getbloodpressdata;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class GetBloodLipidModule extends AbsParseModule {
	public List<BloodLipidInfo> list;

	public GetBloodLipidModule() {
		super();
	}

	@Override
	public void parseservice(JSONArray serviceRegionList) {

	}

	@Override
	public void parserDoctorInfo(JSONObject doctorInfo) {

	}
	
	@Override
	public void parseDetailInfo(JSONObject data) {
		
	}

	@Override
	public void parseListInfo(JSONArray jsonArray) {
		// Rebuilt on each call, replacing any earlier result; an empty array yields an empty list.
		list = new ArrayList<BloodLipidInfo>();
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			BloodLipidInfo info = new BloodLipidInfo();
			// Values are read as strings; a missing key leaves that field null.
			info.Cholesterol = obj.getString("Cholesterol");
			info.Date = obj.getString("Date");
			info.HDL = obj.getString("HDL");
			info.LDL = obj.getString("LDL");
			info.Triglyceride = obj.getString("Triglyceride");
			list.add(info);
		}
	}

}
