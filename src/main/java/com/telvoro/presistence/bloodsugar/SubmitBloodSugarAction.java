/*
 * Sends one blood-glucose reading: the constructor stores the credentials, the glucose value, its
 * type and the measure time, all as strings. constructRequest maps them to the server's key names,
 * serializes that map with constructJson into requestData and adds the glucose submission path to
 * the inherited url.
 */
package com.telvoro.presistence.bloodsugar;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SubmitBloodSugarAction extends AbsAction{

	String DeviceID;
	String UserID;
	String LoginToken;
	String BloodGlucose;
	String BloodGlucoseType;
	String MeasureTime;
	public SubmitBloodSugarAction(String deviceID, String userID,
			String loginToken, String bloodGlucose, String bloodGlucoseType,String measureTime) {
		super();
		DeviceID = deviceID;
		UserID = userID;
		LoginToken = loginToken;
		BloodGlucose = bloodGlucose;
		BloodGlucoseType = bloodGlucoseType;
		MeasureTime = measureTime;
	}
	@Override
	public void constructRequest() {
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("BloodGlucose", BloodGlucose);
		map.put("BloodGlucoseType", BloodGlucoseType);
		map.put("MeasureTime", MeasureTime);
		requestData = constructJson(map);
		// Appends to the existing url rather than replacing it.
		url += "/bloodGlucose/submitBloodGlucose";
	}
	
}
