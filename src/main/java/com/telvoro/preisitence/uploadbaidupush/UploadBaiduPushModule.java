/*
 * Provides the four AbsParseModule hooks as empty bodies, so the push-registration response is not
 * stored and no fields exist to read.
 */
package com.telvoro.preisitence.uploadbaidupush;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class UploadBaiduPushModule extends AbsParseModule{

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
