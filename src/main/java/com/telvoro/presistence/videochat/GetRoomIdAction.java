/*
 * Builds the request for the contact/applyForChat endpoint: constructRequest puts the device ID,
 * user ID and login token into a JSON body through constructJson, then appends the path to the
 * inherited url.
 */
package com.telvoro.presistence.videochat;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetRoomIdAction extends AbsAction {
	String DeviceID;
	String UserID;
	String LoginToken;
	public GetRoomIdAction( String DeviceID, String UserID, String LoginToken) {
		super();
		this.DeviceID =DeviceID;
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
		url+="/contact/applyForChat";
	}
}
