/*
 * Converts a JSON array response into GetBloodPressDataInfo objects from another package, one per
 * element, held in the public list field; parseListInfo is the only hook with a body, and list
 * stays null until it runs.
 */
package com.telvoro.preisitence.getperiodmeasuredata;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;
import com.telvoro.preisitence.getbloodpressdata.GetBloodPressDataInfo;

import java.util.ArrayList;
import java.util.List;

public class GetPeriodMeasureDataMoudle extends AbsParseModule {

	
	public List<GetBloodPressDataInfo> list;

	@Override
	public void parseDetailInfo(JSONObject obj) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		list = new ArrayList<GetBloodPressDataInfo>();
		
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			GetBloodPressDataInfo info = new GetBloodPressDataInfo();
			// Only three keys are copied: DateTime goes to setDate, DBP to setDBPHigh and SBP to
			// setSBPHigh; nothing else on the info object is set here.
			info.setDate(obj.getString("DateTime"));
			info.setDBPHigh(obj.getString("DBP"));
			info.setSBPHigh(obj.getString("SBP"));
			
			
			list.add(info);
		}
	}

	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

	

}
