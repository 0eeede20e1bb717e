/*
 * Turns the topic-list response array into a list of string maps, one per topic, with twelve
 * fields each. Only parseListInfo does any work; the other three callbacks are empty.
 */
package com.telvoro.presistence.bbs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

/*
@获取主题列表的Module，给Activity传递信息
@输出：ArrayList<HashMap<String, String>>
**/
public class GetTopicListModule extends AbsParseModule{

	/**
	 * Created with the instance and only ever appended to, so parsing a second page on the same
	 * instance adds its topics after the first page's.
	 */
	public ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String,String>>();
	@Override
	public void parseDetailInfo(JSONObject obj) {
		
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		// 存的是HashMap,List<Map<String,String>>
		if(obj.size()>0) {
        	for(int i=0;i<obj.size();i++) 
        	{  
        		// A new map per element keeps each list entry independent of the others.
        		HashMap<String,String> map=new HashMap<String,String>();
        		// Every element must be a JSON object, or the cast throws ClassCastException.
        		JSONObject json = (JSONObject) obj.get(i);
        		map.put("TopicID", json.getString("TopicID"));
        		map.put("TopicTitle", json.getString("TopicTitle"));
        		map.put("UserID", json.getString("UserID"));
        		map.put("UserName", json.getString("UserName"));
        		map.put("FavourCount", json.getString("FavourCount"));
        		map.put("ReplyCount", json.getString("ReplyCount"));
        		map.put("RecordCreateTime", json.getString("RecordCreateTime"));
        		map.put("RecordUpdateTime", json.getString("RecordUpdateTime"));
        		map.put("LatestReplyTime", json.getString("LatestReplyTime"));
	            map.put("SimpleContent", json.getString("SimpleContent"));
	            map.put("Category", json.getString("Category"));
	            // Values are read with getString, so a missing key stores null under that name
	            // instead of failing.
	            map.put("HasFavour", json.getString("HasFavour"));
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
