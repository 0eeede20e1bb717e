/*
 * Builds the request that posts a reply. The constructor stores the device, user, login token,
 * topic and reply text. constructRequest puts them into a map, serialises it with constructJson
 * into requestData and appends the submitReply path to url.
 */
package com.telvoro.presistence.bbsgetreplylist;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/*
@提交回复数据，获取reply,REPlyID,ReplyContent等记录的创建时间
@输入：DeviceID,UserID,LoginToken,TopicID,ReplyContent
**/
public class SubmitReplyAction extends AbsAction{
	String DeviceID;
	String UserID;
	String LoginToken;
	String TopicID;
	String ReplyContent;
	public SubmitReplyAction(String deviceID, String userID,
			String loginToken, String topicID, String replyContent) {
		super();
		DeviceID = deviceID;
		UserID = userID;
		LoginToken = loginToken;
		TopicID = topicID;
		ReplyContent = replyContent;
	}
	
	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID",  DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("TopicID", TopicID);
		map.put("ReplyContent", ReplyContent);
		requestData=constructJson(map);
		// Appends rather than assigns, so each further call adds the path again.
		url=url+"/bbs/submitReply";
	}

}
