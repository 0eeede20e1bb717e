/*
 * Parses nothing from the raffle reply; every hook is empty, so RaffleActivity relies only on the
 * inherited isReturn flag, message and what isSuccess reads.
 */
package com.telvoro.activity.user.raffle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class RaffleModule extends AbsParseModule {
	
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
