/*
 * Turns a reply-list response array into a list of string maps, one per reply, each holding the
 * six reply fields. Only parseListInfo does any work.
 */
package com.telvoro.presistence.bbsgetreplylist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
@Title: getReplyListModule.java  
@Description: 获取回复数据Module，给Activity传递数据
UserID,UserName,ReplyID,ReplyContent,RecordCreateTime,RecordUpdateTime
**/
public class getReplyListModule extends AbsParseModule{
	/**
	 * Null until parseListInfo first runs.
	 */
	public ArrayList<HashMap<String,String>>	list;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		// Replaced on every call, unlike the list in GetTopicListModule, so parsing a new page
		// discards the replies from the one before.
		list=new ArrayList<HashMap<String, String>>();
        // With an empty array the list is left empty rather than null.
        if(obj.size()>0) {
        	for(int i=0;i<obj.size();i++) 
            {  
	        	// Every element is cast to a JSON object; any other element type throws
	        	// ClassCastException.
	        	JSONObject jsonobject = (JSONObject) obj.get(i);
	        	HashMap<String,String> map=new HashMap<String,String>();
	    		map.put("UserID", jsonobject.getString("UserID"));
	    		map.put("UserName", jsonobject.getString("UserName"));
	    		map.put("ReplyID", jsonobject.getString("ReplyID"));
	    		map.put("ReplyContent", jsonobject.getString("ReplyContent"));
	    		map.put("RecordCreateTime", jsonobject.getString("RecordCreateTime"));
	    		map.put("RecordUpdateTime", jsonobject.getString("RecordUpdateTime"));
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
