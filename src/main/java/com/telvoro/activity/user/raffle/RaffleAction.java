/*
 * Builds the draw request: device ID, user ID and login token go into a JSON body posted to the
 * raffle path, and RaffleActivity pairs it with a RaffleModule.
 */
package com.telvoro.activity.user.raffle;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 抽奖时用到
 * 
 */
public class RaffleAction extends AbsAction {
	String DeviceID;
	String UserID;
	String LoginToken;

	public RaffleAction(String deviceID, String userID, String loginToken) {
		super();
		DeviceID = deviceID;
		UserID = userID;
		LoginToken = loginToken;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		requestData = constructJson(map);
		// Appends to the inherited url, so the path is added once per constructRequest call.
		url+="/other/raffle";
	}

}
