/*
 * Builds the request that fetches one user's medicine schedule. The constructor keeps the user ID
 * and login token, and constructRequest packs them, with DeviceID "2", into the request body.
 */
package com.telvoro.preisitence.medicalmanager;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetUserMedicineListAction extends AbsAction{
	String UserID;
	String LoginToken;
	public GetUserMedicineListAction(String UserID,String LoginToken) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
	}
	
	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		requestData = constructJson(map);
		// url is appended to, so constructRequest should run once per action object or the path
		// would repeat.
		url += "/medicine/getUserMedicineList";
	}
}
