/*
 * Builds the paged topic-list request. The constructor stores the device, user, category, latest
 * reply time and page size. constructRequest puts them into a map, serialises it with
 * constructJson, logs the result and appends the getTopicList path to url.
 */
package com.telvoro.presistence.bbs;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/*
@Function:获取圈子列表。
@输入：DeviceID,UserID,Category,LatestReplyTime,PageSize
**/
public class GetTopicListAction extends AbsAction{
	String DeviceID;
	String UserID;
	String Category;
	String LatestReplyTime;
	String PageSize;
	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID",DeviceID);
		map.put("UserID", UserID);
		map.put("Category",Category);
		// LatestReplyTime is passed through as given; a null argument is put into the map as null.
		map.put("LatestReplyTime", LatestReplyTime);
		map.put("PageSize", PageSize);
		requestData=constructJson(map);
		Log.i("log11", "圈子列表："+requestData);	
		// Appends to url, so a second call adds the path twice.
		url=url+"/bbs/getTopicList";
	}
	public GetTopicListAction(String deviceID, String userid,
			String category, String latestReplyTime, String pageSize) {
		super();
		DeviceID = deviceID;
		UserID=userid;
		Category=category;
		LatestReplyTime=latestReplyTime;
		PageSize = pageSize;
	}

}
