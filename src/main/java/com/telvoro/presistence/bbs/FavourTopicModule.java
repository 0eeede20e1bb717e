/*
 * Reads the like-topic response. parseDetailInfo copies TopicID and FavourCount into a new list,
 * and the other three callbacks ignore their input.
 */
package com.telvoro.presistence.bbs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;

/*
@圈子点赞对应的返回对象
@输出：TopicID,FavourCount
**/
public class FavourTopicModule extends AbsParseModule{
	/**
	 * The result is positional: index 0 holds TopicID and index 1 holds FavourCount. It stays null
	 * until parseDetailInfo runs.
	 */
	public ArrayList<String> list;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		// Each call replaces the list instead of adding to it.
		list=new ArrayList<String>();
		list.add(obj.getString("TopicID"));
		list.add(obj.getString("FavourCount"));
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
