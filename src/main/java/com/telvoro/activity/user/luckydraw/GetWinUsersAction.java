/*
 * Builds the winners-list request: a JSON body holding only DeviceID, with the winners path added
 * to the inherited url.
 */
package com.telvoro.activity.user.luckydraw;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetWinUsersAction extends AbsAction {
	String DeviceID;
	public GetWinUsersAction(String DeviceID){
		this.DeviceID = DeviceID;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		requestData = constructJson(map);
		// The path is added with +=, so each call to constructRequest appends it again; call it
		// once per instance.
		url += "/other/getWinPrizeUsers";

	}

}
