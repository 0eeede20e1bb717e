/*
 * Reads the reply to the chat request. parseDetailInfo takes RoomID, DoctorID and UserID as
 * strings from one JSON object and wraps them in a single map inside list; the other three parse
 * hooks do nothing.
 */
package com.telvoro.presistence.videochat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetRoomIdModule extends AbsParseModule {
	public ArrayList<Map<String, Object>> list;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		// A new list is made on each call, so an earlier result is replaced rather than added to,
		// and list always holds exactly one map afterwards.
		list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("RoomID", obj.getString("RoomID"));
		map.put("DoctorID", obj.getString("DoctorID"));
		map.put("UserID", obj.getString("UserID"));
		list.add(map);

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
