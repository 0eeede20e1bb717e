/*
 * Builds the getCausalInvestigation request from the login pair, UBGID and the AnswerIDs string,
 * all as public fields copied into params when constructRequest runs.
 */
package com.telvoro.presistence.answer;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetBloodGluecoseAnswerAction extends AbsAction{
	public String UserID;
	public String LoginToken;
	public String AnswerIDs;
	public String UBGID;
	
	/**
	 * The constructor takes UBGID before AnswerIDs, the reverse of the field order, so callers
	 * must pass them in this order.
	 */
	public GetBloodGluecoseAnswerAction(String UserID,String LoginToken,String UBGID,String AnswerIDs){
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.AnswerIDs=AnswerIDs;
		this.UBGID=UBGID;
	}
	@Override
	public void constructRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("DeviceID", "2");
		params.put("UserID", UserID);
		params.put("LoginToken", LoginToken);
		params.put("AnswerIDs", AnswerIDs);
		params.put("UBGID", UBGID);
		requestData = constructJson(params);
		url = url+ "/bloodGlucose/getCausalInvestigation";
	}

}
