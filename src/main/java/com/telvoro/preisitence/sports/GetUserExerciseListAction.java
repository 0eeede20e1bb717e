/*
 * Builds the JSON body and path for fetching a user's exercise list, logging the sent pairs
 * without the login token.
 */
package com.telvoro.preisitence.sports;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetUserExerciseListAction extends AbsAction {
	String UserID;String LoginToken;
	public GetUserExerciseListAction(String UserID,String LoginToken) {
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
		// the login token is kept out of the log
		HashMap<String, String> loggable = new HashMap<String, String>(pairs);
		// Only the copy is trimmed, and requestData already holds the token.
		loggable.remove("LoginToken");
		Log.i("hz", "17.8tijiao:"+loggable);
		// Appended, so a repeat call doubles the path.
		url += "/exercise/getUserExerciseList";
	}

}
