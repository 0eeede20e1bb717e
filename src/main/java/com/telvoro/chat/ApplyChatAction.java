/*
 * Builds the request for a chat contact. It sends the user ID, login token and category, plus
 * fixed device and application IDs, as JSON to the contact endpoint.
 */
package com.telvoro.chat;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class ApplyChatAction extends AbsAction {
	String UserID;
	String Category;
	String loginToken;

	public ApplyChatAction(String mUserID, String mLoginToken, String mCategory) {

		this.UserID = mUserID;
		this.Category = mCategory;
		this.loginToken = mLoginToken;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("DeviceID", "2");
		params.put("ApplicationID", "1");
		params.put("UserID", UserID);
		params.put("Category", Category);
		params.put("LoginToken", loginToken);

		requestData = constructJson(params);
		// Appends to the inherited url, so each call adds the path again.
		url += "/contact/getDoctor";
	}

}
