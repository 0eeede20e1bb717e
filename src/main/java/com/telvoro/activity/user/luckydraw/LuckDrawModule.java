/*
 * Gives the draw reply empty parse hooks, so no reply body is stored. LuckyDrawActivity reads only
 * the inherited isReturn and message fields on it, and passes it to isSuccess.
 */
package com.telvoro.activity.user.luckydraw;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class LuckDrawModule extends AbsParseModule {

	@Override
	public void parseDetailInfo(JSONObject obj) {

	}

	@Override
	public void parseListInfo(JSONArray obj) {

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
	}

	@Override
	public void parseservice(JSONArray obj) {
	}
}
