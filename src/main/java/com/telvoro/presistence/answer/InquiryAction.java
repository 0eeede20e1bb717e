/*
 * Builds the getQuestion inquiry request from the login pair and an AnswerIDs string. AnswerIDs is
 * public, unlike the login fields, so other code can read or replace it before constructRequest
 * copies it into params.
 */
package com.telvoro.presistence.answer;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class InquiryAction extends AbsAction{
	String UserID;
	String LoginToken;
	public String AnswerIDs;
	public InquiryAction(String UserID,String LoginToken,String AnswerIDs){
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.AnswerIDs=AnswerIDs;
	}
	@Override
	public void constructRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("DeviceID", "2");
		params.put("UserID", UserID);
		params.put("LoginToken", LoginToken);
		params.put("AnswerIDs", AnswerIDs);
		requestData = constructJson(params);
		url = url + "/inquiry/getQuestion";
	}

}
