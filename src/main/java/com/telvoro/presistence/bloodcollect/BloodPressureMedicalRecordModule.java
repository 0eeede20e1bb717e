/*
 * Collects a page of blood-pressure readings, plus the total count, into the single shared list.
 */
package com.telvoro.presistence.bloodcollect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class BloodPressureMedicalRecordModule extends AbsParseModule{

	public HashMap<String, Object> map;
	/**
	 * Created once and never cleared, so every parse call on the same module appends to what
	 * earlier calls left.
	 */
	public ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
	@Override
	public void parseListInfo(JSONArray obj) {
		
		// Each array element becomes one map of date, systolic, diastolic and heart rate; an
		// element that is not a JSON object fails the cast with ClassCastException.
		if(obj.size()>0){
			for(int i=0;i<obj.size();i++){
				JSONObject j=(JSONObject)obj.get(i);
				map = new HashMap<String, Object>();
				
				map.put("DateTime", j.getString("DateTime"));
				map.put("SBP", j.getString("SBP"));
				map.put("DBP", j.getString("DBP"));
				map.put("HeartRate", j.getString("HeartRate"));
				list.add(map);
			}
		}
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		
		// Adds one more map holding only DataCount, so the list mixes reading rows with this count
		// entry, and map ends up pointing at it.
		map = new HashMap<String, Object>();
		map.put("DataCount", obj.getString("DataCount"));
		list.add(map);
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}
}
