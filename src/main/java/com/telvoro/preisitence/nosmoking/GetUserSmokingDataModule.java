/*
 * Copies RiskValue and isPatient from the detail object into one string map inside a new list. The
 * list callback is empty.
 */
package com.telvoro.preisitence.nosmoking;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获取用户吸烟数据
 */
public class GetUserSmokingDataModule extends AbsParseModule{

	public ArrayList<HashMap<String, String>> list;
	@Override
	public void parseDetailInfo(JSONObject json) {
		list=new ArrayList<>();
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("RiskValue",json.getString("RiskValue"));
		// The key here is lowercase isPatient, unlike IsPatient in
		// GetUserReadyToQuitSmokingDataModule, so readers of this map must use this exact key.
		map.put("isPatient",json.getString("isPatient"));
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
