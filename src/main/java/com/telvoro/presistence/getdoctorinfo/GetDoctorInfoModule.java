/*
 * Flattens a doctor profile response into one list of maps. The profile fields come first as a
 * single map, then one map per offered service, all read from parseDetailInfo; the other hooks are
 * empty.
 */
package com.telvoro.presistence.getdoctorinfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class GetDoctorInfoModule extends AbsParseModule {

	/**
	 * Never cleared, so parsing twice into the same module appends a second profile and its
	 * services. With two services, one parse gives size 3: index 0 is the profile, and indexes 1
	 * and 2 are the services.
	 */
	public ArrayList<HashMap<String, Object>> list=new ArrayList<HashMap<String, Object>>();
	/**
	 * After parsing, this points at the last map added, which is the last service or the profile
	 * if there are none.
	 */
	public HashMap<String, Object> map;
	@Override
	public void parseservice(JSONArray array) {

	}

	@Override
	public void parserDoctorInfo(JSONObject jsonobject) {

	}

	@Override
	public void parseListInfo(JSONArray jsonarray) {

	}

	@Override
	public void parseDetailInfo(JSONObject children) {
		// Values are stored as strings even though the map type allows any Object.
		map=new HashMap<String, Object>();
		map.put("DoctorID", children.getString("DoctorID"));
		map.put("DoctorName", children.getString("DoctorName"));
		map.put("Gender", children.getString("Gender"));
		map.put("JobTitle", children.getString("JobTitle"));
		map.put("MedicalJobTitle", children.getString("MedicalJobTitle"));
		map.put("TeachJobTitle", children.getString("TeachJobTitle"));
		map.put("Education", children.getString("Education"));
		map.put("Department", children.getString("Department"));
		map.put("HospitalID", children.getString("HospitalID"));
		map.put("HospitalName", children.getString("HospitalName"));
		map.put("Skill", children.getString("Skill"));
		map.put("Resume", children.getString("Resume"));
		map.put("Avatar", children.getString("Avatar"));
		list.add(map);
		// each service offered by the doctor follows the profile entry in the list
		JSONArray jsonarray=children.getJSONArray("Service");
		// Requires a Service array: fastjson returns null for an absent key, so size() would
		// throw. An empty array adds only the profile.
		if(jsonarray.size()>0){
			for(int i=0;i<jsonarray.size();i++){
				map=new HashMap<String, Object>();
				JSONObject jarritem=jsonarray.getJSONObject(i);
				// Price is kept as the raw string, with no numeric parsing.
				map.put("ServiceType", jarritem.getString("ServiceType"));
				map.put("ProductID", jarritem.getString("ProductID"));
				map.put("Price", jarritem.getString("Price"));
				list.add(map);
			}
		}

	}

}
