/*
 * Stores a user's id, token and questionnaire answers, then turns them into the JSON request for
 * the anxious assessment conclusion.
 */
package com.telvoro.preisitence.heart;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetAnxiousResultAction extends AbsAction{

    String  UserID;
	String  LoginToken;
	String  CategoryID;
	String  PQIDs;
	String  Answers;
	
	/**
	 * Values are kept exactly as passed; constructRequest later copies each one into the request
	 * map.
	 */
	public GetAnxiousResultAction(String uSerID, String loginToken,
			String categoryID, String pQIDs, String answers) {
		
		UserID = uSerID;
		LoginToken = loginToken;
		CategoryID = categoryID;
		PQIDs = pQIDs;
		Answers = answers;
	}

	@Override
	public void constructRequest() {
		
		HashMap<String, String > map = new 	HashMap<String, String > ();
		map.put("DeviceID","2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("CategoryID", CategoryID);
		map.put("PQIDs", PQIDs);
		map.put("Answers", Answers);
		
		requestData =constructJson(map);
		// The path is appended to url, so calling constructRequest twice repeats it.
		url =url+"/psychology//getAnxiousAssessmentConclusion";
		
		
	}

}
