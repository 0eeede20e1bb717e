/*
 * Splits one JSON object response into two lists of string maps: weeklist from the WeekTasks array
 * and todaylist from the TodayExercises array. Each array item becomes a new map with a fixed set
 * of keys, with values copied as strings. Only parseDetailInfo does work, and the other hooks are
 * empty.
 */
package com.telvoro.preisitence.sports;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class GetUserExerciseListModule extends AbsParseModule {

	public ArrayList<HashMap<String, String>> weeklist = new ArrayList<HashMap<String, String>>();
	public ArrayList<HashMap<String, String>> todaylist = new ArrayList<HashMap<String, String>>();
	/**
	 * weekmap and todaymap hold only the last item's map after a parse.
	 */
	public HashMap<String, String> weekmap;
	public HashMap<String, String> todaymap;

	@Override
	public void parserDoctorInfo(JSONObject jsonBase) {

	}

	@Override
	public void parseListInfo(JSONArray jsonBase) {
	}

	@Override
	public void parseDetailInfo(JSONObject jsonBase) {
		// Both WeekTasks and TodayExercises must be present, since size() is called on each
		// result.
		JSONArray ja = jsonBase.getJSONArray("WeekTasks");
		if (ja.size() > 0) {
			for (int i = 0; i < ja.size(); i++) {
				JSONObject jo = (JSONObject) ja.get(i);
				weekmap = new HashMap<String, String>();
				weekmap.put("UEID", jo.getString("UEID"));
				weekmap.put("ExerciseName", jo.getString("ExerciseName"));
				weekmap.put("ExerciseDate", jo.getString("ExerciseDate"));
				weekmap.put("ExerciseMinute", jo.getString("ExerciseMinute"));
				weekmap.put("Calorie", jo.getString("Calorie"));
				weekmap.put("Achieved", jo.getString("Achieved"));
				weekmap.put("IsDefault", jo.getString("IsDefault"));
				// Appended without clearing, so parsing twice into one instance repeats earlier
				// rows.
				weeklist.add(weekmap);
			}
		}
		// Parsed after the week tasks, so a failure here leaves weeklist already filled.
		JSONArray todayja = jsonBase.getJSONArray("TodayExercises");
		if (todayja.size() > 0) {
			for (int i = 0; i < todayja.size(); i++) {
				JSONObject jo = (JSONObject) todayja.get(i);
				todaymap = new HashMap<String, String>();
				todaymap.put("ExerciseTitle", jo.getString("ExerciseTitle"));
				todaymap.put("ExerciseDate", jo.getString("ExerciseDate"));
				todaymap.put("ExerciseMinute", jo.getString("ExerciseMinute"));
				todaymap.put("Calorie", jo.getString("Calorie"));
				todaymap.put("Achieved", jo.getString("Achieved"));
				todaymap.put("Feeling", jo.getString("Feeling"));
				todaymap.put("FailReason", jo.getString("FailReason"));
				todaymap.put("Comment", jo.getString("Comment"));
				todaylist.add(todaymap);
			}
		}
	}

	@Override
	public void parseservice(JSONArray jsonBase) {
	}
}
