/*
 * Turns a search-result array into a list of MedicineInfo objects holding only ID, name and
 * producer, one per array element, in the server's order.
 */
package com.telvoro.preisitence.medicalmanager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class SearchMedicineModule extends AbsParseModule{
	public List<MedicineInfo> list;
	@Override
	public void parseListInfo(JSONArray array) {
		// A new list is made on each call, so an earlier search's results are replaced, not
		// merged. Unlike the user medicine list, duplicate IDs stay as separate entries.
		list=new ArrayList<>();
		for (int j = 0; j < array.size(); j++) {
			JSONObject json = array.getJSONObject(j);
			MedicineInfo info=new MedicineInfo();
			info.setMedicineID(json.getString("MedicineID"));
			info.setMedicineName(json.getString("MedicineName"));
			info.setProducer(json.getString("Producer"));
			list.add(info);
		}
		
	}

	@Override
	public void parseservice(JSONArray array) {
	
		
	}
	@Override
	public void parseDetailInfo(JSONObject json) {
		
		
	}
	@Override
	public void parserDoctorInfo(JSONObject json) {
		
		
	}
}
