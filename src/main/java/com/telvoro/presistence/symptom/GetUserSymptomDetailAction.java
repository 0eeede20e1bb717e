/*
 * Requests the detail of one user symptom record by USID, with the credentials and fixed DeviceID
 * "2", at the symptom detail path.
 */
package com.telvoro.presistence.symptom;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetUserSymptomDetailAction extends AbsAction {
	String UserID,LoginToken
	,USID;
	
	public GetUserSymptomDetailAction(String UserID,String LoginToken
		,String USID) {
		super();
		this.UserID=UserID;
		this.LoginToken=LoginToken;

		this.USID=USID;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);

		map.put("USID", USID);
		requestData=constructJson(map);
		url=url+"/symptom/getUserSymptomDetail";
	}
	
	
	

}
