/*
 * Builds the request for the combined assessment conclusion from the user's id and login token,
 * with DeviceID "2".
 */
package com.telvoro.preisitence.heart;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetTotalAssessAction  extends AbsAction{
	
	String  UserID;
	String  LoginToken;
	
	/**
	 * Both values are kept as passed and only read by constructRequest.
	 */
	public GetTotalAssessAction(String uSerID, String loginToken) {
		
		UserID = uSerID;
		LoginToken = loginToken;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String > map= new HashMap<String, String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken",LoginToken);
		requestData =constructJson(map);	
		// Appends to the inherited url, so calling this twice repeats the path.
		url=url+"/psychology/getTotalAssessmentConclusion";
		
	}

}
