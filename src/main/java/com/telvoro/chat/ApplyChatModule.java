/*
 * Holds the contact returned by a chat request. parseDetailInfo reads DoctorID and DoctorName from
 * the response object, and the other parse hooks do nothing.
 */
package com.telvoro.chat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class ApplyChatModule extends AbsParseModule {
	public String doctorID;
	public String doctorName;

	@Override
	public void parseListInfo(JSONArray response) {
	}

	@Override
	public void parseDetailInfo(JSONObject jObject) {
		doctorID = jObject.getString("DoctorID");
		doctorName = jObject.getString("DoctorName");
	}

	@Override
	public void parseservice(JSONArray response) {

	}

	@Override
	public void parserDoctorInfo(JSONObject response) {

	}

}
