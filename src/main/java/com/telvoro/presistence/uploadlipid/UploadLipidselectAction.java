/*
 * Builds the paged query for blood lipid readings between BeginTime and EndTime, sent as JSON to
 * the period measure data path.
 */
package com.telvoro.presistence.uploadlipid;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class UploadLipidselectAction extends AbsAction {
	String DeviceID;
	String UserID;
	String LoginToken;
	String BeginTime;
	String EndTime;
	String PageIndex;
	String PageSize;
	public UploadLipidselectAction(String deviceID, String userID,
			String loginToken, String beginTime, String endTime,
			String pageIndex, String pageSize) {
		DeviceID = deviceID;
		 UserID = userID;
		 LoginToken = loginToken;
		BeginTime = beginTime;
		EndTime = endTime;
		PageIndex = pageIndex;
		PageSize = pageSize;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> property = new HashMap<String, String>();
		
		// Sends the fixed device ID "2", as the lipid submission and complication requests do.
		property.put("DeviceID", "2");
		property.put("UserID", UserID);
		property.put("LoginToken", LoginToken);
		property.put("BeginTime", BeginTime);
		property.put("EndTime", EndTime);
		// Page index and size are passed through as strings, with no check on their range or
		// numeric form.
		property.put("PageIndex", PageIndex);
		property.put("PageSize", PageSize);
		requestData = this.constructJson(property);
		url = this.url+"/bloodLipid/getPeriodMeasureData";

}
}
