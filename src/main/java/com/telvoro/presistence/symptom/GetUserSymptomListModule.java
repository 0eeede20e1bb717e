/*
 * Turns the server's symptom list array into GetUserSymptomListInfo objects, placing entries whose
 * IsFinish is not exactly "True" first and finished ones after. Only parseListInfo does any work;
 * the other parse hooks are empty.
 */
package com.telvoro.presistence.symptom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class GetUserSymptomListModule extends AbsParseModule {
	
	public List<GetUserSymptomListInfo> list;

	@Override
	public void parseDetailInfo(JSONObject obj) {

	}

	@Override
	public void parseListInfo(JSONArray obj) {
		// A fresh list is made on each call, so a second parse replaces the previous result rather
		// than adding to it.
		list = new ArrayList<GetUserSymptomListInfo>();
		// 先把列表输出。去掉评测完成的
		for(int i = 0; i < obj.size(); i++)
		{
			JSONObject jo = obj.getJSONObject(i);
			// Two passes over the same array keep server order within each group: for [A finished,
			// B open, C finished] the result is [B, A, C]. The comparison is case-sensitive, so
			// "true" counts as unfinished, and each element needs an IsFinish value for equals to
			// be called on.
			if(!jo.getString("IsFinish").equals("True"))
			{
				GetUserSymptomListInfo vo = new GetUserSymptomListInfo();
				vo.BeginTime = jo.getString("BeginTime");
				vo.EndTime = jo.getString("EndTime");
				vo.IsFinish = jo.getString("IsFinish");
				vo.Message = jo.getString("Message");
				vo.RiskLevel = jo.getString("RiskLevel");
				vo.SymptomCode = jo.getString("SymptomCode");
				vo.SymptomName = jo.getString("SymptomName");
				vo.USID = jo.getString("USID");
				
				list.add(vo);
			}
		}
		for(int i = 0; i < obj.size(); i++)
		{
			JSONObject jo = obj.getJSONObject(i);
			if(jo.getString("IsFinish").equals("True"))
			{
				GetUserSymptomListInfo vo = new GetUserSymptomListInfo();
				vo.BeginTime = jo.getString("BeginTime");
				vo.EndTime = jo.getString("EndTime");
				vo.IsFinish = jo.getString("IsFinish");
				vo.Message = jo.getString("Message");
				vo.RiskLevel = jo.getString("RiskLevel");
				vo.SymptomCode = jo.getString("SymptomCode");
				vo.SymptomName = jo.getString("SymptomName");
				vo.USID = jo.getString("USID");
				
				list.add(vo);
			}
		}
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
