/*
 * Fills one GetUserQuitSmokingData from two parts of the response. parseDetailInfo creates the
 * object and sets its scalar fields, then parseListInfo adds the plan items.
 */
package com.telvoro.preisitence.nosmoking;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;

public class GetUserQuitSmokingDataModule extends AbsParseModule{

	public GetUserQuitSmokingData data;
	@Override
	public void parseDetailInfo(JSONObject json) {
		
		data=new GetUserQuitSmokingData();
		data.QuitSmokingDays=json.getString("QuitSmokingDays");
		// The JSON key is Dependence, and its value is stored in the field spelled Dependece.
		data.Dependece=json.getString("Dependence");
	}
	
	@Override
	public void parseListInfo(JSONArray array) {
		// parseDetailInfo must run first, because data is created only there. Otherwise data is
		// null here and this line throws NullPointerException.
		data.qsids=new ArrayList<>();
		data.contents=new ArrayList<>();
		data.completeStatus=new ArrayList<>();
		
		JSONObject json;
		for (int i = 0; i < array.size(); i++) {
			json=array.getJSONObject(i);
			data.qsids.add(json.getString("QSMID"));
			data.contents.add(json.getString("QSMContent"));
			data.completeStatus.add(json.getString("MethodCompleteStatus"));
		}
	}
	@Override
	public void parseservice(JSONArray array) {
		
	}
	@Override
	public void parserDoctorInfo(JSONObject json) {
		
	}
}
