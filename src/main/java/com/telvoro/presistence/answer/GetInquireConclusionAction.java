/*
 * Builds the getConclusion request, sending only the fixed DeviceID "2" and the login pair. The
 * path is appended to the inherited url on each call.
 */
package com.telvoro.presistence.answer;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetInquireConclusionAction extends AbsAction{
	String UserID;
	String LoginToken;
	public GetInquireConclusionAction(String UserID,String LoginToken){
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
		url = url + "/inquiry/getConclusion";
	}

}
