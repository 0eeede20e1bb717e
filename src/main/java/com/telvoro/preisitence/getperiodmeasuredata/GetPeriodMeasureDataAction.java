/*
 * Builds the request for the "/bloodPress/getPeriodMeasureData" endpoint from six stored strings
 * and a fixed DeviceID; requestData and url change only when constructRequest runs, since the
 * constructor just stores values.
 */
package com.telvoro.preisitence.getperiodmeasuredata;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetPeriodMeasureDataAction extends AbsAction {

	String UserID;
	String LoginToken;
	String BeginTime;
	String EndTime;
	String PageIndex;
	String PageSize;

	public GetPeriodMeasureDataAction(String userID, String loginToken,
			String BeginTime, String EndTime, String PageIndex, String PageSize) {
		
		UserID = userID;
		LoginToken = loginToken;
		this.BeginTime = BeginTime;
		this.EndTime = EndTime;
		this.PageIndex = PageIndex;
		this.PageSize = PageSize;
	}

	@Override
	public void constructRequest() {
		// HashMap keeps one entry per key, so the request carries seven keys: DeviceID, UserID,
		// LoginToken, BeginTime, EndTime, PageIndex and PageSize.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("BeginTime", BeginTime);
		map.put("LoginToken", LoginToken);
		map.put("EndTime", EndTime);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);

		requestData = constructJson(map);

		url += "/bloodPress/getPeriodMeasureData";
	}
}
