/*
 * Requests a page of the user's symptom records, passing PageIndex and PageSize unchanged as
 * strings along with the credentials and fixed DeviceID "2".
 */
package com.telvoro.presistence.symptom;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetUserSymptomListAction extends AbsAction {
	String UserID,LoginToken
	,PageIndex,PageSize;
	
	public GetUserSymptomListAction(String UserID,String LoginToken
		,String PageIndex,String PageSize) {
		super();
		this.UserID=UserID;
		this.LoginToken=LoginToken;

		this.PageIndex=PageIndex;
		this.PageSize=PageSize;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);

		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		requestData=constructJson(map);
		// The list path is appended to the inherited url, so the request should be built once per
		// instance.
		url=url+"/symptom/getUserSymptomList";
	}
	
	
	

}
