/*
 * Turns a JSON array of blood-pressure records into GetBloodPressDataInfo objects, one per
 * element, kept in the public list. Unlike the other modules here, it fills them through setters.
 * The service, doctor and detail hooks do nothing.
 */
package com.telvoro.preisitence.getbloodpressdata;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class GetBloodPressDataModule extends AbsParseModule {
	public List<GetBloodPressDataInfo> list;

	public GetBloodPressDataModule() {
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
		// A fresh list on each call replaces the old one; an empty array leaves it empty but
		// non-null.
		list = new ArrayList<GetBloodPressDataInfo>();
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);

			GetBloodPressDataInfo info = new GetBloodPressDataInfo();

			// Keys absent from the element leave the matching values null.
			info.setDate(obj.getString("Date"));
			info.setDBPHigh(obj.getString("DBPHigh"));
			info.setDBPLow(obj.getString("DBPLow"));
			info.setSBPHigh(obj.getString("SBPHigh"));
			info.setSBPLow(obj.getString("SBPLow"));
			list.add(info);

		}
	}

}
