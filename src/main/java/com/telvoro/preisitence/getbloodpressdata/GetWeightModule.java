/*
 * Turns a JSON array of weight records into Weight objects kept in the public list, reading Date
 * and Weight from each element. The other parse hooks are left empty.
 */
package com.telvoro.preisitence.getbloodpressdata;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class GetWeightModule extends AbsParseModule {
	public List<Weight> list;

	public GetWeightModule() {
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
		// Replaced on each call; an empty array gives an empty list, and a missing key leaves a
		// field null.
		list = new ArrayList<Weight>();
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			Weight info = new Weight();
			info.Date = obj.getString("Date");
			info.Weight = obj.getString("Weight");
			list.add(info);
		}
	}

}
