/*
 * Builds the history query for one user over a time range. User ID, login token, BeginTime and
 * EndTime go into the body as given, with no check of their format or order, alongside DeviceID
 * "2".
 */
package com.telvoro.preisitence.nosmoking;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 戒烟历史记录查询
 */
public class GetUserQuitSmokingHistoryDataAction extends AbsAction{

	String DeviceID;
	String UserID;
	String LoginToken;
	String BeginTime;
	String EndTime;
	
	public GetUserQuitSmokingHistoryDataAction(String DeviceID,String UserID,String LoginToken,String BeginTime,String EndTime) {
		this.DeviceID=DeviceID;
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.BeginTime=BeginTime;
		this.EndTime=EndTime;
	}
	
	@Override
	public void constructRequest() {
		HashMap<String, String> map=new HashMap<>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("BeginTime", BeginTime);
		map.put("EndTime", EndTime);
		requestData=constructJson(map);
		url+="/quitSmoking/getUserQuitSmokingHistoryData";
	}
	
}
