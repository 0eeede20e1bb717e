/*
 * Builds the draw request: a JSON body with DeviceID, UserID and LoginToken, with the draw path
 * added to the inherited url.
 */
package com.telvoro.activity.user.luckydraw;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class LuckyDrawAction extends AbsAction{
	String UserID;
	String DeviceID;
	String LoginToken;
	/**
	 * Parameters come in the order DeviceID, UserID, LoginToken, which differs from the field
	 * order; LuckyDrawActivity passes them in this order.
	 */
	public LuckyDrawAction(String DeviceID,String UserID,String LoginToken){
		this.DeviceID = DeviceID;
		this.UserID = UserID;
		this.LoginToken = LoginToken;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		requestData = constructJson(map);
		url += "/other/raffle";
	}

}
