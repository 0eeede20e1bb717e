/*
 * Builds the request for the contact/getUserDoctor endpoint: the constructor keeps the device ID,
 * user ID and login token, and constructRequest turns them into the JSON body before appending the
 * path to url.
 */
package com.telvoro.presistence.videochat;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetUserPrivateDoctorAction extends AbsAction {

	String DeviceID;
	String UserID;
	String LoginToken;
	public GetUserPrivateDoctorAction( String DeviceID, String UserID, String LoginToken) {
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
		url+="/contact/getUserDoctor";
	}
}
