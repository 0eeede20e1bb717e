/*
 * Turns a survey response into a BloodSurveyInfo: parseDetailInfo creates info from the object
 * fields and earlier answers, and parseListInfo attaches the answer options to that same info.
 * parseDetailInfo must run first, or info is null when parseListInfo uses it.
 */
package com.telvoro.preisitence.bloodsurvey;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class BloodSurveyModule extends AbsParseModule {
	private static final String TAG = "BloodSurveyModule";
	public BloodSurveyInfo info;

	@Override
	public void parseDetailInfo(JSONObject o) {
		info = new BloodSurveyInfo();
		info.setAnswerType(o.getString("AnswerType"));
		info.setIsEnd(o.getString("IsEnd"));
		info.setPreviousBPID(o.getString("PreviousBPID"));
		info.setPreviousConclusion(o.getString("PreviousConclusion"));
		info.setQuestionContent(o.getString("QuestionContent"));
		info.setQuestionID(o.getString("QuestionID"));

		JSONArray jar = o.getJSONArray("PreviousAnswers");
		ArrayList<String> stringlist = new ArrayList<String>();
		if (jar.size() > 0) {
			for (int i = 0; i < jar.size(); i++) {
				Object s = jar.get(i);
				String s1 = s + "";
				Log.i(TAG, "数组循环：" + i + s1);
				// A null element becomes the text "null" through s + "", as does the string
				// "null"; either clears what was gathered, so ["A", null, "B"] yields just ["B"].
				if (s1 == null | s1.equals("null")) {
					stringlist.clear();
				} else {
					stringlist.add(s1);
				}
			}
		}
		info.setPreviousAnswerslist(stringlist);
	}

	@Override
	public void parseListInfo(JSONArray arry) {
		List<BloodSurveyItemInfo> list = new ArrayList<BloodSurveyItemInfo>();
		for (int i = 0; i < arry.size(); i++) {
			BloodSurveyItemInfo item = new BloodSurveyItemInfo();
			// Each element must be a JSON object, or the cast throws.
			JSONObject jsonobject = (JSONObject) arry.get(i);
			item.setAnswerID(jsonobject.getString("AnswerID"));
			item.setAnswerContent(jsonobject.getString("AnswerContent"));
			item.setIsExclusive(jsonobject.getString("IsExclusive"));
			list.add(item);
		}
		info.setList(list);
	}

	@Override
	public void parseservice(JSONArray obj) {

	}



	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
