/*
 * Builds the request for the "/laboratorySheet/getLaboratorySheetList" endpoint: the constructor
 * only stores seven caller-supplied strings, and constructRequest later copies them, plus a fixed
 * DeviceID, into a map that the inherited constructJson turns into requestData.
 */
package com.telvoro.preisitence.getlaboratorysheetlist;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetLaboratorySheetListAction extends AbsAction {

	String UserID;
	String LoginToken;
	String LSType;
	String BeginTime;
	String EndTime;
	String PageIndex;
	String PageSize;

	public GetLaboratorySheetListAction(String userID, String loginToken,
			String LSType, String BeginTime, String EndTime, String PageIndex,
			String PageSize) {
		UserID = userID;
		LoginToken = loginToken;
		this.LSType = LSType;
		this.BeginTime = BeginTime;
		this.EndTime = EndTime;
		this.PageIndex = PageIndex;
		this.PageSize = PageSize;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		// DeviceID is the constant "2", not a constructor argument.
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("LSType", LSType);
		map.put("BeginTime", BeginTime);
		map.put("EndTime", EndTime);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		
		requestData = constructJson(map);
		
		// Appends to the inherited url's current value, so each call to constructRequest adds the
		// path once more.
		url += "/laboratorySheet/getLaboratorySheetList";
	}
}
