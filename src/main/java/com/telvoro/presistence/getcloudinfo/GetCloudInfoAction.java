/*
 * Builds the request for the user's base cloud-case info from only the user ID and login token,
 * with DeviceID fixed to "2".
 */
package com.telvoro.presistence.getcloudinfo;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetCloudInfoAction extends AbsAction {

	String UserID;
	String LoginToken;
	public GetCloudInfoAction(String UserID,String LoginToken){
		this.UserID=UserID;
		this.LoginToken=LoginToken;
	}
	@Override
	public void constructRequest() {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		requestData=constructJson(map);
		// Appends to the inherited url, so a second constructRequest call on one instance doubles
		// the path.
		url+="/cloudCase/getUserBaseInfo";
		
	}

}
