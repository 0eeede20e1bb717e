/*
 * Builds the paged reply-list request for one topic. The device ID, topic ID, page index and page
 * size are all passed through as strings, and the getReplyList path is appended to the inherited
 * url.
 */
package com.telvoro.presistence.bbsgetreplylist;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/*
@获取回复列表，分页处理
@输入项：DeviceID，TopicID，PageIndex，PageSize
**/
public class GetReplyListAction extends AbsAction{
	String DeviceID;
	String TopicID;
	String PageIndex;
	String PageSize;
	
	
	public GetReplyListAction(String deviceID, String topicID,
			String pageIndex, String pageSize) {
		super();
		DeviceID = deviceID;
		TopicID = topicID;
		PageIndex = pageIndex;
		PageSize = pageSize;
	}



	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID",DeviceID);
		map.put("TopicID", TopicID);
		// PageIndex and PageSize are sent as given with no range or number check.
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		requestData=constructJson(map);
		url=url+"/bbs/getReplyList";
	}

}
