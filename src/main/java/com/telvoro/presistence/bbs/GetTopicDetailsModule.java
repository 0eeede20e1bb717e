/*
 * Collects a topic's details and its replies into one list of string maps. parseDetailInfo appends
 * a map of the topic's header fields, and parseListInfo appends one map per reply. Both write to
 * the same list, which is created once with the instance, so the order of calls sets the order of
 * entries. For example, calling parseDetailInfo and then parseListInfo with three replies gives
 * four entries, with the topic at index 0.
 */
package com.telvoro.presistence.bbs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

/*
@获取主题详细信息Module，给Activity返回数据
主题信息： Category,TopicID,TopicTitle,TopicContent,UserID,UserName,FavourCount,ReplyCount,
	RecordCreateTime,RecordUpdateTime,LatestReplyTime
回复信息：UserID,UserName,ReplyID,ReplyContent,RecordCreateTime,RecordUpdateTime
@输出：ArrayList<HashMap<String,String>>
**/
public class GetTopicDetailsModule extends AbsParseModule{

	/**
	 * Shared by both parse methods and never cleared, so parsing again on the same instance keeps
	 * adding entries.
	 */
	public ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();;
	/**
	 * Holds the last map built by either method. Each entry gets a fresh map, so entries already
	 * in the list are not overwritten.
	 */
	public HashMap<String,String> map;
	
	//主题详情信息
	@Override
	public void parseDetailInfo(JSONObject obj) {
		map=new HashMap<String,String>();
			map.put("Category", obj.getString("Category"));
			map.put("TopicID", obj.getString("TopicID"));
			map.put("TopicTitle", obj.getString("TopicTitle"));
			map.put("TopicContent", obj.getString("TopicContent"));
			map.put("UserID", obj.getString("UserID"));
			map.put("UserName", obj.getString("UserName"));
			map.put("FavourCount", obj.getString("FavourCount"));
			map.put("ReplyCount", obj.getString("ReplyCount"));
			map.put("RecordCreateTime", obj.getString("RecordCreateTime"));
			map.put("RecordUpdateTime", obj.getString("RecordUpdateTime"));
			map.put("LatestReplyTime", obj.getString("LatestReplyTime"));
        	// The topic map has Category and LatestReplyTime keys, which reply maps lack.
        	list.add(map);
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		// 存的是HashMap,List<Map<String,String>>
		//回复信息
		if(obj.size()>0) {
        	for(int i=0;i<obj.size();i++) 
        	{
        		// The cast expects every element to be a JSON object; any other element type
        		// throws ClassCastException.
        		JSONObject jsonobject = (JSONObject) obj.get(i);
		        map=new HashMap<String,String>();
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
