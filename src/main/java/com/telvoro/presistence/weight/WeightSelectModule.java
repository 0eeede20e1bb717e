/*
 * Collects weight readings from a JSON array. parseListInfo turns each element into a map holding
 * its DateTime and Weight strings and appends that map to list; the other hooks do nothing.
 */
package com.telvoro.presistence.weight;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class WeightSelectModule extends AbsParseModule {
	public HashMap<String, Object> map;
	/**
	 * Made once with the module, so each later parseListInfo call adds to the same list instead of
	 * starting over.
	 */
	public ArrayList<HashMap<String, Object>> list=new ArrayList<>();
	@Override
	public void parseDetailInfo(JSONObject obj) {

	}

	@Override
	public void parseListInfo(JSONArray obj) {
		// An empty array adds nothing; every element must be a JSON object, or the cast below
		// throws.
		if(obj.size()>0){
			
			Log.i("aaa", "aa");
			for(int i=0;i<obj.size();i++){
				JSONObject item = (JSONObject) obj.get(i);
				 // After the loop, map refers to the last item added.
				 map=new HashMap<String,Object>();
				 map.put("DateTime",item.getString("DateTime"));
				 map.put("Weight",item.getString("Weight"));
				 list.add(map);
			}
		}
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

	@Override
	public void parseservice(JSONArray obj) {

	}

}
