/*
 * Builds and parses the chat message JSON. createJsons wraps text as a type "1" message with an
 * empty ObjectID. normalChat reads such a message back into a list of string maps: the first map
 * holds Type and ObjectID, and the second holds the fields for that type.
 */
package com.telvoro.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateJson
{
	/**
	 * 创建聊天json数据
	 * @return
	 * @throws JSONException 
	 */
	public static String createJsons(String content) throws JSONException{
		// Output shape is {"Message":{"Text":content},"ObjectID":"","Type":"1"}, which normalChat
		// reads through its type "1" branch.
		JSONObject askjson = new JSONObject();	
		JSONObject message = new JSONObject();
		message.put("Text", content);	
		askjson.put("Message", message);
		askjson.put("ObjectID","");
		askjson.put("Type", "1");
		String text = String.valueOf(askjson);		
		return text;
	}
	
	/**
	 * topic消息解析
	 * @param json
	 * @return
	 * @throws JSONException 
	 */
	public static ArrayList<Map<String, String>> normalChat(String json) throws JSONException{
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String,String> map = new HashMap<String, String>();
		JSONObject root = new JSONObject(json);
		// getString throws JSONException when Type or ObjectID is absent, so both keys are
		// required for every message type.
		String type = root.getString("Type");
		String objectid = root.getString("ObjectID");
		map.put("Type", type);
		map.put("ObjectID",objectid);
		list.add(map);
		if(type.equals("1")){//type为1,即提问类型
			Map<String,String> map1 = new HashMap<String, String>();
			String text = root.getJSONObject("Message").getString("Text");
			map1.put("Text", text);
			list.add(map1);
		}else if(type.equals("2")){//类型等于2，即详情信息以及用户信息
			Map<String,String> map1 = new HashMap<String, String>();
			JSONObject messageJson = root.getJSONObject("Message");
			String doctorname = messageJson.getString("DoctorName");
			String hospitalname = messageJson.getString("HospitalName");
			String jobtitle = messageJson.getString("JobTitle");
			String doctoravatar = messageJson.getString("DoctorAvatar");
			map1.put("DoctorName", doctorname);
			map1.put("HospitalName", hospitalname);
			map1.put("JobTitle", jobtitle);
			map1.put("DoctorAvatar", doctoravatar);
			list.add(map1);
		}else{//类型不匹配，返回null
			// Callers must check for null, because an unknown type also discards the Type/ObjectID
			// map already added.
			list = null;
		}
		return list;		
	}
}
