/*
 * Stores a user's id, token and life-event answers, then builds the JSON request for the
 * life-event assessment conclusion.
 */
package com.telvoro.preisitence.heart;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetLifeResultAction  extends AbsAction{
	
	String  UserID;
	String  LoginToken;
	String  CategoryID;
	String  PQIDs;
	String  Answers;
	
	/**
	 * Values are stored as passed, with no checks, and copied into the map by constructRequest.
	 */
	public GetLifeResultAction(String uSerID, String loginToken,
			String categoryID, String pQIDs, String answers) {
		
		UserID = uSerID;
		LoginToken = loginToken;
		CategoryID = categoryID;
		PQIDs = pQIDs;
		Answers = answers;
	}

	@Override
	public void constructRequest() {
		
		HashMap<String, String > map= new HashMap<String, String>();
		
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken",LoginToken);
		map.put("CategoryID",CategoryID);
		map.put("PQIDs",PQIDs);
		map.put("Answers",Answers);
		requestData=constructJson(map);
		// Appends to the inherited url, so this should run once per action.
		url=url+"/psychology/getLifeEventsAssessmentConclusion";
	}

}
