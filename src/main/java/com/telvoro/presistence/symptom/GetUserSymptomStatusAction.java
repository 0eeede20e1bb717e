/*
 * Builds the request for the user's symptom assessment status, sending the caller's device ID,
 * user ID and login token as JSON.
 */
package com.telvoro.presistence.symptom;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetUserSymptomStatusAction extends AbsAction {
	
	String DeviceID;
	String UserID;
	String LoginToken;

	public GetUserSymptomStatusAction(String DeviceID, String UserID,
			String LoginToken) {
		this.DeviceID = DeviceID; 
		this.UserID = UserID; 
		this.LoginToken = LoginToken;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> property = new HashMap<String,String>();
		property.put("DeviceID", DeviceID);
		property.put("UserID", UserID);
		property.put("LoginToken", LoginToken);
		requestData = this.constructJson(property);
		
		Log.i("lod11", "获取症状评估状态");
		
		// Appends the path to the inherited base url, so constructRequest should run once per
		// instance or the path is added twice.
		url = this.url + "/symptom/getUserSymptomStatus";
	}

}
