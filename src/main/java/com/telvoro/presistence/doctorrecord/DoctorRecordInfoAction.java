/*
 * Builds the request for one doctor's profile from the device, user and doctor IDs, then appends
 * the profile path to the inherited url.
 */
package com.telvoro.presistence.doctorrecord;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class DoctorRecordInfoAction extends AbsAction {

	String DeviceID;
	String UserID;
	String DoctorID;
	
	
	
	public DoctorRecordInfoAction(String deviceID, String userID,String doctorid) {
		super();
		DeviceID = deviceID;
		UserID = userID;
		DoctorID=doctorid;
	}


	@Override
	public void constructRequest() {
		
		HashMap<String, String> map = new HashMap<String,String>();
	        map.put("DeviceID", DeviceID);
	        // String.valueOf on a String resolves to the Object overload, so a null ID is sent as
	        // the text "null" rather than as a null value.
	        map.put("UserID", String.valueOf(UserID));
	        map.put("DoctorID", String.valueOf(DoctorID));
	        
	        requestData=constructJson(map);
	        url=url+"/doctor/getDoctorProfile";

	}

}
