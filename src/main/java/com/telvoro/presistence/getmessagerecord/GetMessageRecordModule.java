/*
 * Turns a message list response into one string map per message, in array order. Only
 * parseListInfo does work; the other hooks are empty.
 */
package com.telvoro.presistence.getmessagerecord;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class GetMessageRecordModule extends AbsParseModule{
	public HashMap<String, String> map;
	/**
	 * Accumulates across calls with no clearing, so loading a second page appends after the first.
	 * Two calls with three messages each give six entries.
	 */
	public ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String,String>>();
	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject jsonobject) {
		
	}

	@Override
	public void parseListInfo(JSONArray jsonarray) {
		// An empty array leaves the list unchanged.
		if(jsonarray.size()>0){
			for(int i=0;i<jsonarray.size();i++){
				// Each element must be a JSON object, or the cast throws ClassCastException.
				JSONObject jsonobject=(JSONObject) jsonarray.get(i);
				map=new HashMap<String, String>();
				map.put("MessageID",jsonobject.getString("MessageID"));
				map.put("FromUserID",jsonobject.getString("FromUserID"));
				map.put("FromUserName",jsonobject.getString("FromUserName"));
				map.put("MessageTime",jsonobject.getString("MessageTime"));
				map.put("MessageContent",jsonobject.getString("MessageContent"));
				list.add(map);
			}
		}
	}

	@Override
	public void parseDetailInfo(JSONObject children) {
		
	}

}
