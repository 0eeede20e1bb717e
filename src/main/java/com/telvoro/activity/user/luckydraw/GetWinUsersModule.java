/*
 * Turns the winners JSON array into a list of string maps with the keys UserID, UserName,
 * MobilePhone and PeriodTime, which LuckyDrawActivity hands to its list adapter. The detail,
 * doctor and service parse hooks are empty.
 */
package com.telvoro.activity.user.luckydraw;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class GetWinUsersModule extends AbsParseModule {
	public HashMap<String, String> map;
	/**
	 * Grows with every parseListInfo call and is never cleared here; LuckyDrawActivity builds a
	 * new module for each fetch, so each fetch starts from an empty list.
	 */
	public ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	@Override
	public void parseDetailInfo(JSONObject order) {

	}

	@Override
	public void parseListInfo(JSONArray orderList) {
		int listsize = orderList.size();
		if (listsize > 0) {
			for (int i = 0; i < orderList.size(); i++) {
				JSONObject jsonobject = (JSONObject) orderList.get(i);
				// A fresh map for each element keeps the list entries distinct; after the loop the
				// public field still points at the last element's map.
				map = new HashMap<String, String>();
				// fastjson's getString yields null for a missing key, and that null is stored in
				// the map as the value.
				map.put("UserID", jsonobject.getString("UserID"));
				map.put("UserName",jsonobject.getString("UserName"));
				map.put("MobilePhone",jsonobject.getString("MobilePhone"));
				map.put("PeriodTime",jsonobject.getString("PeriodTime"));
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
