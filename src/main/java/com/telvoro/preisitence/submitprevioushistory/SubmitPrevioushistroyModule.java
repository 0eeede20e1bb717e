/*
 * All four parse hooks are empty, so a response leaves nothing here. isSuccess starts false, and
 * no code in this class sets it.
 */
package com.telvoro.preisitence.submitprevioushistory;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class SubmitPrevioushistroyModule extends AbsParseModule{

	public boolean isSuccess=false;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
