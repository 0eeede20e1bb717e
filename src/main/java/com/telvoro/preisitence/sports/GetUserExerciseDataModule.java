/*
 * Collects calorie data into list as string maps. parseListInfo appends one
 * PlanCalorie/ActualCalorie map per array item, while parseDetailInfo replaces the list with a
 * single summary map of totals, day counts and a comment.
 */
package com.telvoro.preisitence.sports;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class GetUserExerciseDataModule extends AbsParseModule {

	public ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Points at the last map built, and each parse creates a fresh one.
	 */
	public HashMap<String, String> map;

	@Override
	public void parserDoctorInfo(JSONObject jsonBase) {

	}

	@Override
	public void parseListInfo(JSONArray jsonBase) {
		// Entries are appended to whatever list already holds, so repeated calls accumulate rows.
		if (jsonBase.size() > 0) {
			for (int i = 0; i < jsonBase.size(); i++) {
				map = new HashMap<String, String>();
				JSONObject jo = (JSONObject) jsonBase.get(i);
				map.put("PlanCalorie", jo.getString("PlanCalorie"));
				map.put("ActualCalorie", jo.getString("ActualCalorie"));
				list.add(map);
			}
		}

	}

	@Override
	public void parseDetailInfo(JSONObject jsonBase) {
		// Clearing first means a detail parse discards any rows from parseListInfo, leaving list
		// with exactly one element.
		list.clear();
		map = new HashMap<String, String>();
		map.put("TotalPlanCalorie", jsonBase.getString("TotalPlanCalorie"));
		map.put("TotalActualCalorie", jsonBase.getString("TotalActualCalorie"));
		map.put("TaskCompletedDays", jsonBase.getString("TaskCompletedDays"));
		map.put("TaskUncompletedDays",
				jsonBase.getString("TaskUncompletedDays"));
		map.put("NoDataDays", jsonBase.getString("NoDataDays"));
		map.put("ExtraDays", jsonBase.getString("ExtraDays"));
		map.put("Comment", jsonBase.getString("Comment"));
		list.add(map);
	}

	@Override
	public void parseservice(JSONArray jsonBase) {
	}
}
