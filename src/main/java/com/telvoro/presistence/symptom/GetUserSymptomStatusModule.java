/*
 * For each element of the status array, puts its SymptomCode and HasTested strings into a map and
 * appends that map to list.
 */
package com.telvoro.presistence.symptom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class GetUserSymptomStatusModule extends AbsParseModule {
	/**
	 * Created with the object and never cleared, so repeated parseListInfo calls add to the same
	 * list. An empty array leaves it unchanged.
	 */
	public ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	@Override
	public void parseDetailInfo(JSONObject obj) {

	}

	@Override
	public void parseListInfo(JSONArray obj) {
		if(obj.size()>0){
		for(int i=0; i<obj.size(); i++){
			HashMap<String, String> map = new HashMap<String, String>();
			JSONObject jo = obj.getJSONObject(i);
			map.put("SymptomCode", jo.getString("SymptomCode"));
			map.put("HasTested", jo.getString("HasTested"));
			
			list.add(map);
		}
		}
	}

	@Override
	public void parseservice(JSONArray obj) {

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

}
