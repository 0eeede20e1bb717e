/*
 * Builds the request that submits one weight reading to weight/submitWeight. The constructor keeps
 * the device ID, user ID, token, weight and measure time as strings, and constructRequest puts all
 * five into the JSON body before appending the path to url.
 */
package com.telvoro.presistence.weight;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class WeightAction extends AbsAction {
	String DeviceID;
	String UserID;
	String LoginToken;
	String Weight;
	String MeasureTime;

	public WeightAction(String DeviceID, String UserID, String LoginToken,
			String Weight, String MeasureTime) {
		super();
		this.DeviceID = DeviceID;
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.Weight = Weight;
		this.MeasureTime = MeasureTime;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("Weight", Weight);
		map.put("MeasureTime", MeasureTime);
		requestData = constructJson(map);
		url += "/weight/submitWeight";
	}
}
