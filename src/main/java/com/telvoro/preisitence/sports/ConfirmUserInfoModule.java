/*
 * Each of the four parse hooks is an empty override, so any JSON given to it is dropped and
 * nothing is stored.
 */
package com.telvoro.preisitence.sports;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class ConfirmUserInfoModule extends AbsParseModule {

	@Override
	public void parserDoctorInfo(JSONObject jsonBase) {

	}

	@Override
	public void parseListInfo(JSONArray jsonBase) {

	}

	@Override
	public void parseDetailInfo(JSONObject jsonBase) {
		
	}

	@Override
	public void parseservice(JSONArray jsonBase) {
	}
}
