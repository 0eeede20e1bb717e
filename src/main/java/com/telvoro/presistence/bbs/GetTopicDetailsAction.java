/*
 * Builds the topic-detail request from the device ID, topic ID and page size. It logs the JSON and
 * then points the inherited url at the getTopic path.
 */
package com.telvoro.presistence.bbs;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/*
@获取主题详细info;点进去主题之后获取主题详情以及回复列表,进行分页处理
@输入：DeviceID,TopicID,PageSize
**/
public class GetTopicDetailsAction extends AbsAction{

	String DeviceID;
	String TopicID;
	String PageSize;
	public GetTopicDetailsAction(String deviceID, String topicID, String pageSize) {
		super();
		DeviceID = deviceID;
		TopicID = topicID;
		PageSize = pageSize;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID", DeviceID);
		map.put("TopicID", TopicID);
		map.put("PageSize", PageSize);
		requestData=constructJson(map);
		// Writes the whole request JSON to the Android log under the tag log.
		Log.i("log", "主题详情提交数据："+requestData);
		url=url+"/bbs/getTopic";
	}

}
