/*
 * Builds the getUserReadyToQuitSmokingData request from user ID and login token with DeviceID "2".
 * It also writes an info log under the tag lod11 each time the request is built.
 */
package com.telvoro.preisitence.nosmoking;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 获取意愿的懂戒烟方案
 */
public class GetUserReadyToQuitSmokingDataAction extends AbsAction{

	String DeviceID;
	String UserID;
	String LoginToken;
	
	public GetUserReadyToQuitSmokingDataAction(String DeviceID,String UserID,String LoginToken) {
		this.DeviceID=DeviceID;
		this.UserID=UserID;
		this.LoginToken=LoginToken;
	}
	
	@Override
	public void constructRequest() {
		HashMap<String, String> map=new HashMap<>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		requestData=constructJson(map);
		Log.i("lod11", "获取用户准备戒烟日常界面提交：");
		url+="/quitSmoking/getUserReadyToQuitSmokingData";
	}
	
}
