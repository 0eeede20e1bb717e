/*
 * Handles the response to saving the medicine list. All four parse callbacks are empty, so a
 * parsed response leaves nothing on this object for callers to read.
 */
package com.telvoro.preisitence.medicalmanager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

/**
 * 没有返回参数一说。
 *
 */
public class UpdateUserMedicineListModule extends AbsParseModule{

	@Override
    public void parseListInfo(JSONArray array) {
		//没有返回list的UpdateuserMedicineList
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
