/*
 * Reads the status response's detail object into a new UserQuitSmokingStatusInfo. The list and
 * other callbacks do nothing, so info is the only result.
 */
package com.telvoro.preisitence.nosmoking;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetUserQuitSmokingStatusModule extends AbsParseModule{

	public UserQuitSmokingStatusInfo info;
	
	@Override
	public void parseDetailInfo(JSONObject json) {
		// Replaced on every call, and each value, including the day and count figures, is kept as
		// the string returned by getString.
		info=new UserQuitSmokingStatusInfo();
		info.StatusID=json.getString("StatusID");
		info.FailDays=json.getString("FailDays");
		info.SmokeCountPerDay=json.getString("SmokeCountPerDay");
		info.SmokeYears=json.getString("SmokeYears");
		info.RemainDays=json.getString("RemainDays");
	}
	
	@Override
	public void parseListInfo(JSONArray array) {
		
	}
	@Override
	public void parseservice(JSONArray array) {
		
	}
	@Override
	public void parserDoctorInfo(JSONObject json) {
		
	}
}
