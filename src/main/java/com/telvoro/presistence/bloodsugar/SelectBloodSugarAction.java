/*
 * Asks for the blood-glucose readings between a begin and end time, paged. All seven values,
 * including page index and size, arrive already as strings and go into the map unchanged.
 * constructRequest serializes the map into requestData and adds the glucose period-query path to
 * url.
 */
package com.telvoro.presistence.bloodsugar;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SelectBloodSugarAction extends AbsAction{

	String DeviceID;
	String UserID;
	String LoginToken;
	String BeginTime;
	String EndTime;
	String PageIndex;
	String PageSize;
	public SelectBloodSugarAction(String deviceID, String userID,
			String loginToken, String beginTime, String endTime,String pageIndex, String pageSize) {
		super();
		DeviceID = deviceID;
		UserID = userID;
		LoginToken = loginToken;
		this.BeginTime = beginTime;
		this.EndTime = endTime;
		this.PageIndex = pageIndex;
		this.PageSize = pageSize;
	}
	@Override
	public void constructRequest() {
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("BeginTime", BeginTime);
		map.put("EndTime", EndTime);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		requestData = constructJson(map);
		// Adds to the url held by AbsAction, so a second call would append the path again.
		url += "/bloodGlucose/getPeriodMeasureData";
	}

}
