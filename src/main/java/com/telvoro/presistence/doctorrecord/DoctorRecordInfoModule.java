/*
 * Parses a doctor profile and that doctor's service entries into string-keyed maps that share one
 * list. parseDetailInfo adds one map of thirteen profile fields, and parseservice adds one map per
 * array element holding its ServiceType and ProductID. The list is created with the object and
 * never cleared, so profile and service maps build up in the order of the calls.
 */
package com.telvoro.presistence.doctorrecord;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class DoctorRecordInfoModule extends AbsParseModule {

	/**
	 * Refers to the map built most recently: the profile after parseDetailInfo, or the last
	 * service entry after parseservice. An empty service array leaves it unchanged.
	 */
	public HashMap<String, Object> map;

	public ArrayList<HashMap<String, Object>> list=new ArrayList<HashMap<String, Object>>();
	
	@Override
	public void parseDetailInfo(JSONObject obj) {
		map=new HashMap<String, Object>();
		
		map.put("DoctorID", obj.getString("DoctorID"));
		map.put("DoctorName", obj.getString("DoctorName"));
		map.put("Gender", obj.getString("Gender"));
		map.put("JobTitle", obj.getString("JobTitle"));
		map.put("MedicalJobTitle", obj.getString("MedicalJobTitle"));
		map.put("TeachJobTitle", obj.getString("TeachJobTitle"));
		map.put("Education", obj.getString("Education"));
		map.put("Department", obj.getString("Department"));
		map.put("HospitalID", obj.getString("HospitalID"));
		map.put("HospitalName", obj.getString("HospitalName"));
		map.put("Skill", obj.getString("Skill"));
		map.put("Resume", obj.getString("Resume"));
		map.put("Avatar", obj.getString("Avatar"));
		
		list.add(map);
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

	@Override
	public void parseservice(JSONArray obj) {
		
		for(int i=0;i<obj.size();i++)
		{
			map=new HashMap<String, Object>();
			JSONObject jsonobject= (JSONObject) obj.get(i);
			map.put("ServiceType", jsonobject.getString("ServiceType"));
			map.put("ProductID", jsonobject.getString("ProductID"));
			
			list.add(map);
		}
	}

}
