/*
 * Requests that a symptom be recorded for the user, sending the symptom code and an Answers string
 * with the credentials and the fixed DeviceID "2" to the add-symptom path.
 */
package com.telvoro.presistence.symptom;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class AddUserSymptomAction extends AbsAction {
	String UserID,LoginToken
	,SymptomCode,Answers;
	
	public AddUserSymptomAction(String UserID,String LoginToken
		,String SymptomCode,String Answers) {
		super();
		this.UserID=UserID;
		this.LoginToken=LoginToken;

		this.SymptomCode=SymptomCode;
		this.Answers=Answers;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);

		map.put("SymptomCode", SymptomCode);
		// Answers is sent as one prebuilt string; its inner format is left to the caller.
		map.put("Answers", Answers);
		requestData=constructJson(map);
		url=url+"/symptom/addUserSymptom";
	}
	
	
	

}
