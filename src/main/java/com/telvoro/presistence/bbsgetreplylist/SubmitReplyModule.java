/*
 * Reads the submit-reply response. parseDetailInfo copies six fields of the created reply into a
 * new string map, and the list and other callbacks do nothing.
 */
package com.telvoro.presistence.bbsgetreplylist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.HashMap;

/**
 * 
@Title: SubmitReplyModule.java  
@Description: 提交回复，返回给Activity层的Module
UserID,UserName,TopicID,ReplyID,ReplyContent,RecordCreateTime
**/
public class SubmitReplyModule extends AbsParseModule{
	/**
	 * Null until parseDetailInfo runs; each call replaces it with a fresh map instead of merging
	 * into the old one.
	 */
	public HashMap<String,String> map;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		map=new HashMap<String,String>();
		map.put("UserID", obj.getString("UserID"));
		map.put("UserName", obj.getString("UserName"));
		map.put("TopicID", obj.getString("TopicID"));
		map.put("ReplyID", obj.getString("ReplyID"));
		map.put("ReplyContent",
				obj.getString("ReplyContent"));
		// Values are read with getString, so a missing key stores null under that name.
		map.put("RecordCreateTime",
				obj.getString("RecordCreateTime"));
		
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
