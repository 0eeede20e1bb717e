/*
 * Builds the request for a user's hint from the blood glucose endpoint. The three identifiers
 * become JSON keys of the same names, and the glucose hint path is appended to the inherited url.
 */
package com.telvoro.presistence.collectindividuation;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class BloodSugarIndividuationAction extends AbsAction {
	
	 String DeviceID;
	 String UserID;
	 String LoginToken;
	 
	    public BloodSugarIndividuationAction(String deviceID, String userID, String loginToken) {
			super();
			DeviceID = deviceID;
			UserID = userID;
			LoginToken = loginToken;
		}

	@Override
	public void constructRequest() {

		HashMap<String, String> map = new HashMap<String,String>();
        map.put("DeviceID", DeviceID);
        map.put("UserID", UserID);
        map.put("LoginToken", LoginToken);
       
        requestData=constructJson(map);
        url=url+"/bloodGlucose/getUserHint";

	}

}
