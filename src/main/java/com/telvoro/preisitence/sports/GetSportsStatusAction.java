/*
 * Builds the JSON body for a status request with user ID, login token and fixed device ID, aimed
 * at the getRequisiteStatus path.
 */
package com.telvoro.preisitence.sports;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetSportsStatusAction extends AbsAction {
	String UserID;String LoginToken;
	public GetSportsStatusAction(String UserID,String LoginToken) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		
		
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> pairs = new HashMap<String, String>();
		pairs.put("DeviceID", "2");
		pairs.put("UserID", UserID);
		pairs.put("LoginToken",LoginToken);
		
		requestData = constructJson(pairs);
		// Appended, so call once per instance.
		url += "/exercise/getRequisiteStatus";
	}

}
