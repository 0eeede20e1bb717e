/*
 * Parses one medicine detail object into a new MedicalInfo held in info; the list and other parse
 * hooks do nothing.
 */
package com.telvoro.preisitence.heart;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetMedicineInfoModule extends AbsParseModule{
	public MedicalInfo info;
	

	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject object) {
		// A new MedicalInfo is made on each call, so no field carries over from an earlier
		// response; each absent key leaves its field null.
		info = new MedicalInfo();
		info.Attention =object.getString("Attention");
		info.GenericName=object.getString("GenericName");
		info.Indication =object.getString("Indication");
		info.MedicineID = object.getString("MedicineID");
		info.Producer =object.getString("Producer");
		info.ProductName =object.getString("ProductName");
		info.SideEffect =object.getString("SideEffect");
		info.Contraindication =object.getString("Contraindication");
	}

	@Override
	public void parserDoctorInfo(JSONObject detailObjs) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		
	}
	
}
