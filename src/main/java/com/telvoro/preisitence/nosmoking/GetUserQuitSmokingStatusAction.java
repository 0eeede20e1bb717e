/*
 * Builds the request for a user's overall quit-smoking status, sending user ID, login token and
 * DeviceID "2". constructRequest fills requestData and extends url, both of which are inherited
 * fields.
 */
package com.telvoro.preisitence.nosmoking;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 用户的戒烟大体信息
 */
public class GetUserQuitSmokingStatusAction extends AbsAction{

	String DeviceID;
	String UserID;
	String LoginToken;
	
	public GetUserQuitSmokingStatusAction(String DeviceID,String UserID,String LoginToken){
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
		url+="/quitSmoking/getUserQuitSmokingStatus";
	}
	
}
