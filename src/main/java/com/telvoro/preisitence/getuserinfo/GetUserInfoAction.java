/*
 * Builds the "/user/getProfile" request, sending the fixed DeviceID plus the user ID and login
 * token given to the constructor; constructRequest serializes them into requestData and appends
 * the path to url.
 */
package com.telvoro.preisitence.getuserinfo;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetUserInfoAction extends AbsAction {

	String UserID;
	String LoginToken;
	
	public GetUserInfoAction(String userID, String loginToken) {

		UserID = userID;
		LoginToken = loginToken;
	}
	
	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		
		requestData = constructJson(map);
		
		url += "/user/getProfile";
	}

}
