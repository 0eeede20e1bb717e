/*
 * Packs a user's habit string with the login pair into request data for the habit endpoint. Habits
 * goes out as one string value and is not split or parsed.
 */
package com.telvoro.preisitence.submithabit;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SubmitHabitAction extends AbsAction{
	String UserID;
	String LoginToken;
	String Habits;
	public SubmitHabitAction(String UserID,String LoginToken,String Habits) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.Habits=Habits;
	}
	@Override
	public void constructRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("DeviceID", "2");
		params.put("UserID", UserID);
		params.put("LoginToken", LoginToken);
		params.put("Habits", Habits);
		requestData = constructJson(params);
		// The path is appended to the inherited url, so make one call per instance.
		url = url + "/user/submitHabit";
	}

}
