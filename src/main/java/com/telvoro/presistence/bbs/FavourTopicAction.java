/*
 * Builds the request for liking a topic. The constructor stores four strings, and constructRequest
 * turns them into JSON request data and adds the favourTopic path to the inherited url.
 */
package com.telvoro.presistence.bbs;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/*
@对圈子感觉好，进行点赞操作。
@输入项：DeviceID,UserID,LoginToken,TopicID
**/
public class FavourTopicAction extends AbsAction{
	String DeviceID;
	String UserID;
	String LoginToken;
	String TopicID;
	public FavourTopicAction(String deviceID, String userID,
			String loginToken, String topicID) {
		super();
		DeviceID = deviceID;
		UserID = userID;
		LoginToken = loginToken;
		TopicID = topicID;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("TopicID", TopicID);
		requestData=constructJson(map);
		// Appends to url rather than assigning it, so each further call on the same instance adds
		// the path again.
		url=url+"/bbs/favourTopic";
	}

}
