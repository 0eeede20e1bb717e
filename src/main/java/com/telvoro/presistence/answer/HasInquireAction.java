/*
 * Builds the request for the HasInquired endpoint from UserID, LoginToken and the fixed DeviceID
 * "2". Each constructRequest call appends the path to url again.
 */
package com.telvoro.presistence.answer;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class HasInquireAction extends AbsAction{
	String UserID;
	String LoginToken;
	public HasInquireAction(String UserID,String LoginToken){
		this.UserID=UserID;
		this.LoginToken=LoginToken;
	}
	@Override
	public void constructRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("DeviceID", "2");
		params.put("UserID", UserID);
		params.put("LoginToken", LoginToken);
		requestData = constructJson(params);
		url = url+ "/inquiry/HasInquired";
	}

}
