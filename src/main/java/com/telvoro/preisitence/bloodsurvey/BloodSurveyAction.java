/*
 * Packs device, user, token, BPID and AnswerIDs into a JSON request for the getCausalInvestigation
 * endpoint.
 */
package com.telvoro.preisitence.bloodsurvey;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class BloodSurveyAction extends AbsAction {

	String DeviceID;
	String UserID;
	String LoginToken;
	String BPID;
	String AnswerIDs;

	public BloodSurveyAction(String DeviceID, String UserID, String LoginToken,

	String BPID, String AnswerIDs) {
		this.DeviceID = DeviceID;
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.BPID = BPID;
		this.AnswerIDs = AnswerIDs;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("BPID", BPID);
		map.put("AnswerIDs", AnswerIDs);
		// constructJson turns the five entries into requestData, which the task reads when it
		// builds the POST.
		requestData = constructJson(map);
		// Appended, not assigned, so each call extends url again; build a new action for each
		// request.
		url += "/bloodPress/getCausalInvestigation";
	}

}
