/*
 * Sends a user's previous-history value to the server, with that value spliced into the JSON as a
 * raw array rather than a quoted string.
 */
package com.telvoro.preisitence.submitprevioushistory;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SubmitPrevioushistroyAction extends AbsAction{
	String UserID;
	String LoginToken;
	String PreviousHistory;
	public SubmitPrevioushistroyAction(String UserID,String LoginToken,String PreviousHistory) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.PreviousHistory=PreviousHistory;
	}
	@Override
	public void constructRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("DeviceID", "2");
		params.put("UserID", UserID);
		params.put("LoginToken", LoginToken);
		params.put("PreviousHistory", PreviousHistory);
		// unquote the embedded JSON array so it is sent as an array, not a string
		requestData = constructJson(params).replace("\\", "").replace("\"[", "[").replace("]\"", "]");
		url = url + "/user/submitPreviousHistory2";
	}

}
