/*
 * Parses a single JSON object response into a GetUserInfo held in the public info field, copying
 * ten profile keys by name; the list, service and doctor hooks from AbsParseModule are left empty.
 */
package com.telvoro.preisitence.getuserinfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetUserInfoModule extends AbsParseModule {

	public GetUserInfo info;
	
	@Override
	public void parseDetailInfo(JSONObject obj) {
		// A fresh object is built on every call, so earlier results are dropped, and any absent
		// key passes null to its setter because getString returns null for it.
		info  = new GetUserInfo();
		info.setBirthDay(obj.getString("BirthDay"));
		info.setBirthMonth(obj.getString("BirthMonth"));
		info.setBirthYear(obj.getString("BirthYear"));
		info.setGender(obj.getString("Gender"));
		info.setHeight(obj.getString("Height"));
		info.setLivingHabits(obj.getString("LivingHabits"));
		info.setPreviousHistory(obj.getString("PreviousHistory"));
		info.setTrueName(obj.getString("TrueName"));
		info.setUserID(obj.getString("UserID"));
		info.setWeight(obj.getString("Weight"));
	}

	@Override
	public void parseListInfo(JSONArray array) {
		
	}

	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}


	
}
