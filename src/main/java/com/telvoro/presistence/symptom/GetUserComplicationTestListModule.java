/*
 * Builds a list of TestList entries, each holding the Conclusion and TestDate of one array
 * element; the other overridden hooks are empty.
 */
package com.telvoro.presistence.symptom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class GetUserComplicationTestListModule extends AbsParseModule {
   
	
	
	public List<TestList> list;
	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		// A new list replaces any earlier one on each call, so an empty array leaves an empty list
		// rather than null.
		list=new ArrayList<TestList>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject o=array.getJSONObject(i);
			TestList info=new TestList();
			info.Conclusion=o.getString("Conclusion");
			info.TestDate=o.getString("TestDate");
			list.add(info);
		}
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
