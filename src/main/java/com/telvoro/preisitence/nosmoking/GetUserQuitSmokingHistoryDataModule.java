/*
 * Maps the history array to a list of GetUserQuitSmokingHistoryData, one record per element, in
 * the server's order.
 */
package com.telvoro.preisitence.nosmoking;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class GetUserQuitSmokingHistoryDataModule extends AbsParseModule{

	public List<GetUserQuitSmokingHistoryData> list;
	
	@Override
	public void parseListInfo(JSONArray array) {
		// A fresh list is made on each call, so a new response replaces the previous records. An
		// empty array leaves an empty list, not null.
		list=new ArrayList<>();
		JSONObject json;
		GetUserQuitSmokingHistoryData data;
		for (int i = 0; i < array.size(); i++) {
			json=array.getJSONObject(i);
			data=new GetUserQuitSmokingHistoryData();
			// getString returns null for a missing key, so absent fields stay null rather than
			// failing the parse.
			data.Completion=json.getString("Completion");
			data.Date=json.getString("Date");
			data.MethodContent=json.getString("MethodContent");
			data.QSMID=json.getString("QSMID");
			data.UserPercent=json.getString("UserPercent");
			list.add(data);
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
