/*
 * Builds the paged query for weight readings between two times at weight/getPeriodMeasureData. All
 * seven values, including the page index and page size, are strings that go into the JSON body
 * unchanged, so the caller must format times and numbers as the server expects; constructRequest
 * then appends the path to url.
 */
package com.telvoro.presistence.weight;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class WeightSelectAction extends AbsAction {
	String DeviceID;
	String UserID;
	String LoginToken;
	String BeginTime;
	String EndTime;
	String PageIndex;
	String PageSize;
	
	public WeightSelectAction(String DeviceID, String UserID,
			String LoginToken, String BeginTime, String EndTime,
			String PageIndex, String PageSize) {
		super();
		this.DeviceID = DeviceID;
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.BeginTime = BeginTime;
		this.EndTime = EndTime;
		this.PageIndex = PageIndex;
		this.PageSize = PageSize;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("BeginTime", BeginTime);
		map.put("EndTime", EndTime);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		requestData = constructJson(map);
		url+="/weight/getPeriodMeasureData";
	}
}
