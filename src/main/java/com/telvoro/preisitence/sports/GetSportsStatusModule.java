/*
 * Reads one string, RequisiteStatus, from a JSON object response into status. The array hooks and
 * parserDoctorInfo do nothing.
 */
package com.telvoro.preisitence.sports;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetSportsStatusModule extends AbsParseModule {

		public String status;
	@Override
	public void parserDoctorInfo(JSONObject jsonBase) {

	}

	@Override
	public void parseListInfo(JSONArray jsonBase) {
	}

	@Override
	public void parseDetailInfo(JSONObject jsonBase) {
		// status becomes null when the key is missing.
		status=jsonBase.getString("RequisiteStatus");
	}

	@Override
	public void parseservice(JSONArray jsonBase) {
	}
}
