/*
 * Builds the JSON body and path for a request carrying the user's ID, login token and an operation
 * time string, passed through unchanged.
 */
package com.telvoro.preisitence.sports;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class ConfirmUserInfoAction extends AbsAction {
	String UserID;String LoginToken;String OperationTime;
	public ConfirmUserInfoAction(String UserID,String LoginToken,String OperationTime) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.OperationTime=OperationTime;
		
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> pairs = new HashMap<String, String>();
		pairs.put("DeviceID", "2");
		pairs.put("UserID", UserID);
		pairs.put("LoginToken",LoginToken);
		pairs.put("OperationTime", OperationTime);
		
		requestData = constructJson(pairs);
		// Appended to url, so constructRequest should run only once.
		url += "/exercise/confirmUserInfo";
	}

}
