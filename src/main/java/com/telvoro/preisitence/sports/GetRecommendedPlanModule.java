/*
 * Turns a JSON array of plan days into RecommendedPlanInfo objects, each with week day, date, move
 * flag and a nested Exercises list. Only parseListInfo does any work.
 */
package com.telvoro.preisitence.sports;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class GetRecommendedPlanModule extends AbsParseModule {

	/**
	 * Replaced by a new list on every parseListInfo call, so results never carry over. It stays
	 * null until the first call.
	 */
	public List<RecommendedPlanInfo> list;
	@Override
	public void parserDoctorInfo(JSONObject jsonBase) {

	}

	@Override
	public void parseListInfo(JSONArray jsonBase) {
		list = new ArrayList<RecommendedPlanInfo>();
		for (int i = 0; i < jsonBase.size(); i++) {
			
			JSONObject model = jsonBase.getJSONObject(i);
			RecommendedPlanInfo recommendedPlanInfo = new RecommendedPlanInfo();
			recommendedPlanInfo.WeekDay = model.getString("WeekDay");
			recommendedPlanInfo.PlanDate = model.getString("PlanDate");
			recommendedPlanInfo.CanMove = model.getString("CanMove");
			// Each day item needs an Exercises array here, or exercise.size() fails.
			JSONArray exercise = model.getJSONArray("Exercises");
			
			if(exercise.size()>=0)
			{
				// An empty Exercises array still yields an empty list rather than leaving
				// recommendedPlanInfo.list unset.
				List<Exercises> li = new ArrayList<Exercises>();
				for (int j = 0; j < exercise.size(); j++) {
					JSONObject model2 = exercise.getJSONObject(j);
					Exercises exercises = new Exercises();
					exercises.ExerciseTime = model2.getString("ExerciseTime");
					exercises.ExerciseTypeID = model2.getString("ExerciseTypeID");
					li.add(exercises);
				}
				recommendedPlanInfo.list = li;
			}
			
			
			list.add(recommendedPlanInfo);
		}
	}

	@Override
	public void parseDetailInfo(JSONObject jsonBase) {
		
	}

	@Override
	public void parseservice(JSONArray jsonBase) {
	}
}
