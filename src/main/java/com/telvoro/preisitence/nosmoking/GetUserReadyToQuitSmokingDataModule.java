/*
 * Copies five fields of the detail object into one string map and wraps it in a new list. After
 * each parseDetailInfo call, list holds exactly that one map.
 */
package com.telvoro.preisitence.nosmoking;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class GetUserReadyToQuitSmokingDataModule extends AbsParseModule{

	public ArrayList<HashMap<String, String>> list;
	@Override
	public void parseDetailInfo(JSONObject json) {
		list=new ArrayList<>();
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("RemainDays",json.getString("RemainDays"));
		map.put("SmokeCountToDay",json.getString("SmokeCountToDay"));
		map.put("Dependence",json.getString("Dependence"));
		map.put("IsPatient",json.getString("IsPatient"));
		// Methods is read with getString like the others, so its value is kept in string form. A
		// missing key maps to null.
		map.put("Methods",json.getString("Methods"));
		list.add(map);
	}
	
	@Override
	public void parseListInfo(JSONArray array) {
		
	}
	@Override
	public void parseservice(JSONArray array) {
		
	}
	@Override
	public void parserDoctorInfo(JSONObject json) {
		
	}
}
