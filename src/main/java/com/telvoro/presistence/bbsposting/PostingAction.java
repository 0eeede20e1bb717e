/*
 * Sends a new forum topic: the constructor stores the device, user, login token, title, category
 * and content, and constructRequest puts them under matching keys in a map. It then serializes the
 * map with the inherited constructJson into requestData and adds the topic-submission path to the
 * inherited url.
 */
package com.telvoro.presistence.bbsposting;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class PostingAction extends AbsAction{
	String DeviceID;
	String UserID;
	String LoginToken;
	String TopicTitle;
	String Category;
	String TopicContent;
	
	public PostingAction(String deviceID, String userID, String loginToken,String topicTitle, String category, String topicContent) {
		super();
		DeviceID = deviceID;
		UserID = userID;
		LoginToken = loginToken;
		TopicTitle = topicTitle;
		Category = category;
		TopicContent = topicContent;
	}
	
	@Override
	public void constructRequest( ) {
		HashMap<String, String>map=new HashMap<String,String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("TopicTitle", TopicTitle);
		map.put("Category", Category);
		map.put("TopicContent", TopicContent);
		requestData = constructJson(map);
		// Appends to the url held by AbsAction, so each call adds the path once more.
		url += "/bbs/submitTopic";
	}
}
