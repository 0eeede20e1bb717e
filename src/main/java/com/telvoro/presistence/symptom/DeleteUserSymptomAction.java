/*
 * Builds a delete request for one user symptom record, identified by USID, sending it with the
 * credentials and the fixed DeviceID "2" to the delete-symptom path.
 */
package com.telvoro.presistence.symptom;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class DeleteUserSymptomAction extends AbsAction {
	String UserID,LoginToken
	,USID;
	
	public DeleteUserSymptomAction(String UserID,String LoginToken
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
		url=url+"/symptom/deleteUserSymptom";
	}
	
	
	

}
