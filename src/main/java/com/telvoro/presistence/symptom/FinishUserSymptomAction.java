/*
 * Builds a request that marks one user symptom record, given by USID, as finished; the map matches
 * the delete request and differs only in the path appended to url.
 */
package com.telvoro.presistence.symptom;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class FinishUserSymptomAction extends AbsAction {
	String UserID,LoginToken
	,USID;
	
	public FinishUserSymptomAction(String UserID,String LoginToken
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
		url=url+"/symptom/finishUserSymptom";
	}
	
	
	

}
