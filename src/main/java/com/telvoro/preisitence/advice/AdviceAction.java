/*
 * Packs device, user, token and advice text into a JSON request for the advice endpoint.
 */
package com.telvoro.preisitence.advice;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class AdviceAction extends AbsAction {

	String DeviceID;
	String UserID;
	String LoginToken;
	String Content;
	public AdviceAction(String DeviceID,String UserID,String LoginToken,String Content) {
		this.DeviceID=DeviceID;
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.Content=Content;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("Content", Content);
		requestData = constructJson(map);
		// The path is appended, not assigned, so each call grows url again; one call per instance
		// keeps a single path.
		url+="/other/advice";
	}

}
