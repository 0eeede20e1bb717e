/*
 * Builds the complication test submission request, sending the user ID, login token and the
 * Answers string as JSON.
 */
package com.telvoro.presistence.symptom;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SubmitComplicationTestAction extends AbsAction {
	
	String UserID;
	String LoginToken;
	String Answers;
	
	public SubmitComplicationTestAction(String userID,
			String loginToken, String Answers) {
		this.UserID = userID;
		this.LoginToken = loginToken;
		this.Answers = Answers;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> property = new HashMap<String,String>();
		// The device ID is fixed at "2" here instead of coming from the caller, unlike the status
		// request.
		property.put("DeviceID", "2");
		property.put("UserID", UserID);
		property.put("LoginToken", LoginToken);
		property.put("Answers", Answers);
		
		requestData = this.constructJson(property);
		
		Log.i("lod11", "并发症提交");
		
		url = this.url + "/symptom/submitComplicationTest";
	}

}
