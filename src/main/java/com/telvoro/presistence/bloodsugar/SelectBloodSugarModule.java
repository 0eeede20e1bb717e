/*
 * Gathers a page of blood-glucose rows and the total count into the one shared list, which keeps
 * growing across calls because it is never cleared.
 */
package com.telvoro.presistence.bloodsugar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectBloodSugarModule extends AbsParseModule{

	public HashMap<String, Object> map;
	public ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
	@Override
	public void parseListInfo(JSONArray obj) {
		if(obj.size()>0){
			for(int i=0;i<obj.size();i++){
				JSONObject j=(JSONObject)obj.get(i);
				map = new HashMap<String, Object>();
				map.put("DateTime", j.getString("DateTime"));
				// The server's numbering is shifted down by one: BloodGlucose1 is stored under
				// BloodGlucose0, and so on up to BloodGlucose6 under BloodGlucose5, so readers of
				// list must use keys 0 to 5.
				map.put("BloodGlucose0",j.getString("BloodGlucose1"));
				map.put("BloodGlucose1",j.getString("BloodGlucose2"));
				map.put("BloodGlucose2",j.getString("BloodGlucose3"));
				map.put("BloodGlucose3",j.getString("BloodGlucose4"));
				map.put("BloodGlucose4",j.getString("BloodGlucose5"));
				map.put("BloodGlucose5",j.getString("BloodGlucose6"));
				list.add(map);
			}
		}
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		// Appends a count-only map after any rows, so the list holds both kinds of entry.
		map = new HashMap<String, Object>();
		map.put("DataCount", obj.getString("DataCount"));
		list.add(map);
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}
}
