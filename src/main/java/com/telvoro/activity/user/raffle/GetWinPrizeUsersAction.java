/*
 * Builds the request for the prize winners list: a JSON body holding only the device ID, posted to
 * the getWinPrizeUsers path.
 */
package com.telvoro.activity.user.raffle;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetWinPrizeUsersAction extends AbsAction {
	String DeviceID;

	public GetWinPrizeUsersAction(String deviceID) {
		DeviceID = deviceID;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		requestData = constructJson(map);
		url+="/other/getWinPrizeUsers";
	}

}
