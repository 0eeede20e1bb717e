/*
 * Builds the "/inquiry/submitFramingham" request from the user ID, login token and eight
 * assessment inputs, all kept as strings; constructRequest adds a fixed DeviceID, serializes the
 * eleven entries into requestData and appends the path to url.
 */
package com.telvoro.preisitence.healthyassessment;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class HealthyAssessmentAction extends AbsAction {

	String UserID;
	String LoginToken;
	String Gender;
	String TotalCholesterol;
	String IsSmoker;
	String HDL;
	String SBP;
	String DBP;
	String HasBPTreated;	// 是否有高血压史
	String Age;
	
	/**
	 * Argument order differs from the request map order: HasBPTreated comes before Age here, so
	 * callers must pass them in that position; values are stored without any checks.
	 */
	public HealthyAssessmentAction(String userID, String loginToken,String Gender,String TotalCholesterol,
			String IsSmoker,String HDL,String SBP,String DBP,String HasBPTreated,String Age) {
		
		UserID = userID;
		LoginToken = loginToken;
		this.Gender =Gender;
		this.TotalCholesterol =TotalCholesterol;
		this.IsSmoker =IsSmoker;
		this.HDL =HDL;
		this.SBP =SBP;
		this.DBP =DBP;
		this.HasBPTreated =HasBPTreated;
		this.Age=Age;
	}
	
	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("Gender", Gender);
		map.put("TotalCholesterol", TotalCholesterol);
		map.put("IsSmoker", IsSmoker);
		map.put("HDL", HDL);
		map.put("SBP", SBP);
		map.put("DBP", DBP);
		map.put("Age", Age);
		map.put("HasBPTreated", HasBPTreated);

		requestData = constructJson(map);
		
		url += "/inquiry/submitFramingham";
	}
}
