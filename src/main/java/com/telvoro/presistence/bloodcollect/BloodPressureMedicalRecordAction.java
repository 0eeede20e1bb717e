/*
 * Requests the blood-pressure readings taken between a begin and end time, one page at a time. The
 * constructor keeps the credentials, time range and the page index and size as ints;
 * constructRequest turns all of them into strings in a map, serializes it into requestData and
 * adds the period-query path to url.
 */
package com.telvoro.presistence.bloodcollect;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class BloodPressureMedicalRecordAction extends AbsAction{

	String DeviceID;
	String UserID;
	String LoginToken;
	String BeginTime;
	String EndTime;
	int PageIndex;
	int PageSize;
	
	public BloodPressureMedicalRecordAction(String deviceID, String userID,
			String loginToken, String beginTime, String endTime,int pageIndex, int pageSize) {
		super();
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
	
		HashMap<String,String>map=new HashMap<String,String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("BeginTime", BeginTime);
		map.put("EndTime", EndTime);
		// String.valueOf turns the int paging values into text, so a page index of 2 is sent as
		// "2".
		map.put("PageIndex", String.valueOf(PageIndex));
		map.put("PageSize", String.valueOf(PageSize));
		requestData=constructJson(map);
		url+="/bloodPress/getPeriodMeasureData";
		
	}

}
