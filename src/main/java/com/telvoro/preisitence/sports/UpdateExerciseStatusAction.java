/*
 * Builds the request that reports one exercise item's status. The constructor stores the caller's
 * values, and constructRequest turns them into request data and the endpoint path.
 */
package com.telvoro.preisitence.sports;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class UpdateExerciseStatusAction extends AbsAction {
	String UserID;
	String LoginToken;
	String UEID;
	String Feeling;
	String FailReason;
	public UpdateExerciseStatusAction(String UserID, String LoginToken, String UEID, String Feeling, String FailReason) {
	this.UserID=UserID;
	this.LoginToken=LoginToken;
	this.UEID=UEID;
	this.Feeling=Feeling;
	this.FailReason=FailReason;
	}
	@Override
	public void constructRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		// DeviceID is the fixed string "2" here, not a constructor argument. HashMap accepts null
		// values, so an absent FailReason still gets its key.
		params.put("DeviceID", "2");
		params.put("UserID", UserID);
		params.put("UEID", UEID);
		params.put("Feeling", Feeling);
		params.put("LoginToken", LoginToken);
		params.put("FailReason", FailReason);
		requestData = constructJson(params);
		// Appends to the inherited url, so call this once per instance, since a second call would
		// add the path twice.
		url = url + "/exercise/updateExerciseStatus";
	}

}
