/*
 * Sends one blood-pressure reading: the constructor stores the credentials, systolic and diastolic
 * values, heart rate and measure time as strings. constructRequest places them in a map under the
 * server's key names, serializes it with constructJson into requestData and adds the
 * blood-pressure submission path to url.
 */
package com.telvoro.presistence.bloodcollect;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class BloodCollectAction extends AbsAction{
	String DeviceID;
	String UserID;
	String LoginToken;
	String SBP;
	String DBP;
	String MeasureTime;
	String HeartRate;//心率
	
	public BloodCollectAction(String deviceID, String userID,
			String loginToken, String sBP, String dBP,String measureTime,String heartRate) {
		super();
		DeviceID = deviceID;
		UserID = userID;
		LoginToken = loginToken;
		SBP = sBP;
		DBP = dBP;
		MeasureTime = measureTime;
		HeartRate = heartRate;
	}
	
	@Override
	public void constructRequest() {
		HashMap<String, String>map=new HashMap<String,String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("SBP", SBP);
		map.put("DBP", DBP);
		map.put("HeartRate", HeartRate);
		map.put("MeasureTime", MeasureTime);
		requestData=constructJson(map);
		// Appends to the inherited url, so calling constructRequest again adds the path a second
		// time.
		url+="/bloodPress/submitBloodPress";
	}
}
