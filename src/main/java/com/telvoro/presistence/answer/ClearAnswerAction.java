/*
 * Builds the deleteUserInquiry request. It needs only UserID and LoginToken beside the fixed
 * DeviceID "2", and it appends the path to the inherited url once per call.
 */
package com.telvoro.presistence.answer;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class ClearAnswerAction extends AbsAction{
	String UserID;
	String LoginToken;
	public ClearAnswerAction(String UserID,String LoginToken){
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
		url = url +"/inquiry/deleteUserInquiry";
	}

}
