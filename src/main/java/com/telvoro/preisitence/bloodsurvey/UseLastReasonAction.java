/*
 * Packs device, user, token, PreviousBPID and BPID into a JSON request for the
 * usePreviousCausalInvestigationAnswer endpoint.
 */
package com.telvoro.preisitence.bloodsurvey;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class UseLastReasonAction extends AbsAction {

	String DeviceID;
	String UserID;
	String LoginToken;
	String PreviousBPID;
	String BPID;

	public UseLastReasonAction(String deviceID, String userID, String loginToken, String previousBPID, String bPID) {
		super();
		DeviceID = deviceID;
		UserID = userID;
		LoginToken = loginToken;
		PreviousBPID = previousBPID;
		BPID = bPID;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("PreviousBPID", PreviousBPID);
		map.put("BPID", BPID);
		requestData = constructJson(map);
		// The path is appended, not assigned, so each call adds another copy to url; a fresh
		// action per request keeps it single.
		url+="/bloodPress/usePreviousCausalInvestigationAnswer";
	}

}
