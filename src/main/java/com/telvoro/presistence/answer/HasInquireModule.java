/*
 * Turns the HasInquired reply value into a boolean flag.
 */
package com.telvoro.presistence.answer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class HasInquireModule extends AbsParseModule{
	public boolean isHasInquired=false;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		// Only the exact string "True" sets the flag. "true", "TRUE" or any other value gives
		// false, because equals is case-sensitive.
		if (obj.getString("HasInquired").equals("True")) {
			isHasInquired=true;
		}else{
			isHasInquired=false;
		}
		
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
