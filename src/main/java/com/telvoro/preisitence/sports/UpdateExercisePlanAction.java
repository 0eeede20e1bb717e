/*
 * Builds the request that saves a weekly exercise plan. The nine constructor arguments and a fixed
 * DeviceID of "2" go into a map, constructJson turns the map into requestData, and the endpoint
 * path is appended to the inherited url.
 */
package com.telvoro.preisitence.sports;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * Saves the user's weekly plan. Each day is "typeId_minutes" pairs joined by "|", or "" for a
 * rest day.
 */
public class UpdateExercisePlanAction extends AbsAction {
	String UserID;String LoginToken;
	String Monday;String Tuesday;String Wednesday;String Thursday;String Friday;String Saturday;String Sunday;
	public UpdateExercisePlanAction(String UserID, String LoginToken, String Monday, String Tuesday,
			String Wednesday, String Thursday, String Friday, String Saturday, String Sunday) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.Monday=Monday;
		this.Tuesday=Tuesday;
		this.Wednesday=Wednesday;
		this.Thursday=Thursday;
		this.Friday=Friday;
		this.Saturday=Saturday;
		this.Sunday=Sunday;
	}

	@Override
	public void constructRequest() {
		// Keys go into a HashMap, which has no fixed iteration order.
		HashMap<String, String> pairs = new HashMap<String, String>();
		pairs.put("DeviceID", "2");
		pairs.put("UserID", UserID);
		pairs.put("LoginToken", LoginToken);
		pairs.put("Monday", Monday);
		pairs.put("Tuesday", Tuesday);
		pairs.put("Wednesday", Wednesday);
		pairs.put("Thursday", Thursday);
		pairs.put("Friday", Friday);
		pairs.put("Saturday", Saturday);
		pairs.put("Sunday", Sunday);

		requestData = constructJson(pairs);
		// The path is appended, not assigned, so constructRequest should run once per instance or
		// the path is added twice.
		url += "/exercise/updateExercisePlan";
	}

}
