/*
 * Captures the order ID returned when an order is submitted. Only parseDetailInfo does work,
 * appending a one-entry map.
 */
package com.telvoro.presistence.getdoctorinfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class SubmitOrderListModule extends AbsParseModule {

	/**
	 * Each parse appends one map holding only OrderID. The list is never cleared, so the newest
	 * order is the last element.
	 */
	public ArrayList<HashMap<String, Object>> list=new ArrayList<HashMap<String, Object>>();
	public HashMap<String, Object> map;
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
		map=new HashMap<String, Object>();
		map.put("OrderID", children.getString("OrderID"));
		list.add(map);

	}

}
