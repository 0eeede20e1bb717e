/*
 * Turns a JSON array of behavior questions into GetBehaviorQuestionInfo entries and keeps the raw
 * array text in str; the other parse hooks are empty.
 */
package com.telvoro.preisitence.heart;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class GetBehaviorQuestionMoudle extends AbsParseModule{
	public List<GetBehaviorQuestionInfo > list;
	public String  str;
	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject object) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject detailObjs) {
		
	}
	
	@Override
	public void parseListInfo(JSONArray array) {
		str=array.toJSONString();
		// A fresh list is made on each call, so a second response replaces the first rather than
		// adding to it.
		list= new ArrayList<GetBehaviorQuestionInfo>();

		 for(int i=0; i<array.size(); i++){
			 GetBehaviorQuestionInfo info= new GetBehaviorQuestionInfo();
			 JSONObject e=array.getJSONObject(i);
			 // An absent key gives a null field, not an error.
			 info.PQID=e.getString("PQID");
			 info.CategoryID=e.getString("CategoryID");
			 info.QuestionContent=e.getString("QuestionContent");
			 list.add(info);
		 }
	}

}
