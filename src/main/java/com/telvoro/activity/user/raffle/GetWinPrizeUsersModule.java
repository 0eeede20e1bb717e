/*
 * Turns the winners reply into rows: each JSON object in the array becomes a map of user ID, name,
 * phone and period time, appended to list, while the other parse hooks do nothing.
 */
package com.telvoro.activity.user.raffle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class GetWinPrizeUsersModule extends AbsParseModule {
	public HashMap<String, String> map;

	/**
	 * Rows are only appended here, never cleared; RaffleActivity builds a new module for each
	 * winners request, so each starts empty.
	 */
	public ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	@Override
	public void parseDetailInfo(JSONObject obj) {
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		// 获取中奖用户信息时用到
		if (obj.size() > 0) {
			for (int i = 0; i < obj.size(); i++) {
				JSONObject jsonobject = (JSONObject) obj.get(i);
				// A new map for each element, so every row in list is its own object rather than
				// one shared map overwritten each pass.
				map = new HashMap<String, String>();
				map.put("UserID", jsonobject.getString("UserID"));
				map.put("UserName", jsonobject.getString("UserName"));
				map.put("MobilePhone", jsonobject.getString("MobilePhone"));
				map.put("PeriodTime", jsonobject.getString("PeriodTime"));
				list.add(map);
			}
		}
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
	}

	@Override
	public void parseservice(JSONArray obj) {
	}

}
