/*
 * Parses an inquiry question reply. parseDetailInfo fills info with the question text, id, types
 * and begin flag, and parseListInfo turns the option array into list in the same order. The two
 * hooks are independent, so either field stays null if its hook was not called.
 */
package com.telvoro.presistence.answer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class InquiryModule extends AbsParseModule{
	 public AnswerInfo info;
	 public List<AnswerItemInfo> list;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		info=new AnswerInfo();
		info.setAnswerType(obj.getString("AnswerType"));
		info.setIsBegin(obj.getString("IsBegin"));
		info.setQuestionContent(obj.getString("QuestionContent"));
		info.setQuestionID(obj.getString("QuestionID"));
		info.setQuestionType(obj.getString("QuestionType"));
	}

	@Override
	public void parseListInfo(JSONArray  array) {
		// A fresh list on each call means an empty array yields an empty list, with nothing left
		// over from an earlier reply.
		list=new ArrayList<AnswerItemInfo>();
		for (int i = 0; i < array.size(); i++) {
			AnswerItemInfo item=new AnswerItemInfo();
			  JSONObject o=array.getJSONObject(i);
			 item.setAnswerContent(o.getString("AnswerContent"));
			 item.setAnswerID(o.getString("AnswerID"));
			 item.setIsExclusive(o.getString("IsExclusive"));
			 list.add(item);
		}
		
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
