/*
 * Collects the device, client version, user credentials, two update-time markers and two Baidu
 * identifiers at construction, then turns them into a JSON request body for the startup path when
 * the inherited constructRequest hook runs.
 */
package com.telvoro.presistence.startup;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class StartUpAction extends AbsAction{
	String DeviceID,ClientVersion,UserID,LoginToken,TagUpdateTime,PreviousHistoryUpdateTime,BaiduUserID,BaiduChannelID;
	public StartUpAction(String DeviceID,String ClientVersion,String UserID,String LoginToken,String TagUpdateTime,String PreviousHistoryUpdateTime,String BaiduUserID,String BaiduChannelID) {
		super();
		this.DeviceID=DeviceID;
		this.ClientVersion=ClientVersion;
		this.UserID=UserID;
		this.LoginToken=LoginToken;


		this.TagUpdateTime=TagUpdateTime;
		this.PreviousHistoryUpdateTime=PreviousHistoryUpdateTime;
		this.BaiduUserID=BaiduUserID;
		this.BaiduChannelID=BaiduChannelID;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID", DeviceID);
		map.put("ClientVersion", ClientVersion);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);

		map.put("TagUpdateTime", TagUpdateTime);
		map.put("PreviousHistoryUpdateTime", PreviousHistoryUpdateTime);
		map.put("BaiduUserID", BaiduUserID);
		map.put("BaiduChannelID", BaiduChannelID);
		requestData=constructJson(map);
		// The path is appended to the inherited url rather than assigned, so constructRequest
		// should run once per instance; a second call would append the path again.
		url=url+"/system/startup";
	}

}
