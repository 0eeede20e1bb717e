/*
 * Builds the request for the user's current quit-smoking plan from user ID and login token, adds
 * DeviceID "2", and appends the path to the inherited base url.
 */
package com.telvoro.preisitence.nosmoking;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 获取意愿的懂戒烟方案
 */
public class GetUserQuitSmokingDataAction extends AbsAction{

	String UserID;
	String LoginToken;
	
	public GetUserQuitSmokingDataAction(String UserID,String LoginToken) {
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
		url+="/quitSmoking/getUserQuitSmokingData";
	}
	
}
