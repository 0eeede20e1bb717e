/*
 * Turns the add-symptom response object into a new AddSymptomInfo in the public info field; the
 * other overridden hooks are empty, so only a detail response fills it.
 */
package com.telvoro.presistence.symptom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class AddUserSymptomModule extends AbsParseModule {
   
	
	public AddSymptomInfo info;
	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		info=new AddSymptomInfo();
		
		// fastjson getString yields null for a missing key and the text form of a number, so
		// RiskLevel arrives as a string.
		info.BeginTime=obj.getString("BeginTime");
		//Message(String)显示信息
		info.Message=obj.getString("Message");
		//RiskLevel(float)危险系数
		info.RiskLevel=obj.getString("RiskLevel");
		//info里面的症状编号
		info.SymptomCode=obj.getString("SymptomCode");
		//info里面的症状名称
		info.SymptomName=obj.getString("SymptomName");
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
