/*
 * Turns each element of the period lipid array into a map of DateTime, Cholesterol, Triglyceride,
 * HDL and LDL strings and appends that map to list.
 */
package com.telvoro.presistence.uploadlipid;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class UploadLipidselectModule extends AbsParseModule {
	/**
	 * Never cleared, so parsing a second page appends its rows to those already held.
	 */
	public ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	public HashMap<String, Object> map;
	@Override
	public void parseDetailInfo(JSONObject obj) {

	}

	@Override
	public void parseListInfo(JSONArray obj) {
		JSONObject j;
		if(obj.size()>0){
			for (int i = 0; i < obj.size(); i++) {
				// The cast requires every element to be a JSON object. After the loop, map refers
				// to the last row's map.
				j = (JSONObject) obj.get(i);
				map = new HashMap<String, Object>();
				map.put("DateTime", j.getString("DateTime"));
				map.put("Cholesterol", j.getString("Cholesterol"));
				map.put("Triglyceride", j.getString("Triglyceride"));
				map.put("HDL", j.getString("HDL"));
				map.put("LDL", j.getString("LDL"));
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
