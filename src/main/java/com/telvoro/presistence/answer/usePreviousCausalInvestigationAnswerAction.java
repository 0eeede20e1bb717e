/*
 * Builds the usePreviousCausalInvestigationAnswer request, linking PreviousUBGID to UBGID for the
 * logged-in user.
 */
package com.telvoro.presistence.answer;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class usePreviousCausalInvestigationAnswerAction extends AbsAction {
	String DeviceID;
	String UserID;
	String LoginToken;
	String PreviousUBGID;
	String UBGID;

	public usePreviousCausalInvestigationAnswerAction(String DeviceID, String UserID, String LoginToken,
			String PreviousUBGID, String UBGID){
		this.DeviceID = DeviceID;
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.PreviousUBGID = PreviousUBGID;
		this.UBGID = UBGID;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Unlike every other action shown, DeviceID comes from the caller instead of the fixed
		// "2", so the constructor's first argument must be supplied.
		params.put("DeviceID", DeviceID);
		params.put("UserID", UserID);
		params.put("LoginToken", LoginToken);
		params.put("PreviousUBGID", PreviousUBGID);
		params.put("UBGID", UBGID);
		requestData = constructJson(params);
		url = url + "/bloodGlucose/usePreviousCausalInvestigationAnswer";
	}

}
