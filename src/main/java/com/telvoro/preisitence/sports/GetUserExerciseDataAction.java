/*
 * Builds the JSON body and path for fetching a user's exercise data over a period, with PeriodType
 * sent as the caller's string unchanged.
 */
package com.telvoro.preisitence.sports;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetUserExerciseDataAction extends AbsAction {
	String UserID;String LoginToken;String PeriodType;
	public GetUserExerciseDataAction(String UserID,String LoginToken,String PeriodType) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.PeriodType=PeriodType;
		
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> pairs = new HashMap<String, String>();
		pairs.put("DeviceID", "2");
		pairs.put("UserID", UserID);
		pairs.put("LoginToken",LoginToken);
		pairs.put("PeriodType", PeriodType);
		
		requestData = constructJson(pairs);
		// Appended to url, so constructRequest should run once.
		url += "/exercise/getUserExerciseData";
	}

}
