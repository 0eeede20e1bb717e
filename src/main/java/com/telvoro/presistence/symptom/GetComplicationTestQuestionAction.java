/*
 * Asks for the complication test questions, sending only the credentials and the fixed DeviceID
 * "2"; no paging or filter keys are included.
 */
package com.telvoro.presistence.symptom;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetComplicationTestQuestionAction extends AbsAction {
	String UserID,LoginToken;
	
	public GetComplicationTestQuestionAction(String UserID,String LoginToken) {
		super();
		this.UserID=UserID;
		this.LoginToken=LoginToken;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		requestData=constructJson(map);
		url=url+"/symptom/getComplicationTestQuestion";
	}
	
	
	

}
