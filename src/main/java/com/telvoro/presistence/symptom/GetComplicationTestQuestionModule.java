/*
 * Flattens the question array into a list of string maps keyed CTID, CTContent and ParentCTID;
 * only parseListInfo does work.
 */
package com.telvoro.presistence.symptom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class GetComplicationTestQuestionModule extends AbsParseModule {
   
	
	/**
	 * Created once with the module and only appended to, so calling parseListInfo twice on one
	 * module keeps both batches.
	 */
	public ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();
	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		if(array.size()>0){
			for (int i = 0; i < array.size(); i++) {
				HashMap<String,String> map=new HashMap<String,String>();
				// The cast requires each element to be a JSON object; two elements give the list
				// two maps of three keys each.
				JSONObject object=(JSONObject) array.get(i);
				String CTID=object.getString("CTID");
				String CTContent=object.getString("CTContent");
				String ParentCTID=object.getString("ParentCTID");
				map.put("CTID", CTID);
				map.put("CTContent", CTContent);
				map.put("ParentCTID", ParentCTID);
				list.add(map);
			}
			
		}
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
