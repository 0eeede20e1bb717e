/*
 * Builds the request for the Framingham conclusion. Unlike the trend actions, it sends only the
 * user, token and fixed DeviceID as JSON, with no time range.
 */
package com.telvoro.preisitence.getframinghamconclusion;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetFraminghamConclusinAction extends AbsAction {

	String UserID;
	String LoginToken;

	/**
	 * @param UserID
	 * @param LoginToken
	 */
	public GetFraminghamConclusinAction(String UserID, String LoginToken) {
		super();
		this.UserID = UserID;
		this.LoginToken = LoginToken;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("DeviceID", "2");
		request.put("UserID", UserID);
		request.put("LoginToken", LoginToken);
		requestData = constructJson(request);

		// Appends to the inherited url, so calling constructRequest twice would add the path
		// twice.
		url += "/inquiry/getFraminghamConclusion";
	}

}
