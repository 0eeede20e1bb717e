/*
 * Its four parse hooks are empty overrides, so any response JSON passed in is discarded and no
 * fields exist to receive it.
 */
package com.telvoro.preisitence.nosmoking;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class SaveUserTobaccoDependenceModule extends AbsParseModule {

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
