/*
 * Parse hooks for the unsubscribe response. Every override has an empty body, so handling a reply
 * stores nothing on this module and exposes no result fields.
 */
package com.telvoro.presistence.doctorview;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class UnOrderArticlModule extends AbsParseModule {


	@Override
	public void parseservice(JSONArray array) {

	}

	@Override
	public void parserDoctorInfo(JSONObject jsonobject) {

	}

	@Override
	public void parseListInfo(JSONArray jsonarray) {

	}

	@Override
	public void parseDetailInfo(JSONObject children) {
		
	}

}
