/*
 * Parses the paged doctor list response. parseDetailInfo keeps the total count as a string, and
 * parseListInfo turns each array element into a map of twelve doctor fields. The two calls write
 * separate fields.
 */
package com.telvoro.presistence.doctorrecord;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class DoctorRecordModule extends AbsParseModule {
	public String datacount;
	public ArrayList<HashMap<String, Object>> list;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		datacount=obj.getString("DataCount");
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		
		// The list is replaced on each call, so it holds only the latest page. It stays null until
		// the first call, and an empty array gives an empty list.
		list=new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<obj.size();i++)
		{
			HashMap<String, Object> map=new HashMap<String, Object>();
			// Each element must be a JSON object; any other element makes this cast throw
			// ClassCastException.
			JSONObject j=(JSONObject) obj.get(i);
			map.put("Avatar", j.getString("Avatar"));
			map.put("Department", j.getString("Department"));
			map.put("DoctorID", j.getString("DoctorID"));
			map.put("DoctorName", j.getString("DoctorName"));
			map.put("Education", j.getString("Education"));
			map.put("Gender", j.getString("Gender"));
			map.put("HospitalID", j.getString("HospitalID"));
			map.put("HospitalName", j.getString("HospitalName"));
			map.put("JobTitle", j.getString("JobTitle"));
			map.put("MedicalJobTitle", j.getString("MedicalJobTitle"));
			map.put("Skill", j.getString("Skill"));
			map.put("TeachJobTitle", j.getString("TeachJobTitle"));
			
			list.add(map);
			
		}
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}

}
