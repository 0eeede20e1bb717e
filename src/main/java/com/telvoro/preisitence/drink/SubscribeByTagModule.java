/*
 * Parses nothing: every hook is empty because the subscription reply carries no data, so no fields
 * are filled from the reply.
 */
package com.telvoro.preisitence.drink;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

/**
 *根据不同标签一键订阅（不同年龄段）---接口返回没有任何数据...规则是关键字为关键。
 * 
 */
public class SubscribeByTagModule extends AbsParseModule {
	
	@Override
	public void parseservice(JSONArray jar) {
	}

	@Override
	public void parserDoctorInfo(JSONObject jo) {
	}

	@Override
	public void parseDetailInfo(JSONObject jo) {
		
	}

	@Override
	public void parseListInfo(JSONArray jar) {
	}

}
