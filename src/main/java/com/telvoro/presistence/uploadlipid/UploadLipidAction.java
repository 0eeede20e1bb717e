/*
 * Builds the blood lipid submission request. The user ID, login token, the four lipid readings and
 * the measure time are all passed as strings and sent as JSON with a fixed device ID.
 */
package com.telvoro.presistence.uploadlipid;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class UploadLipidAction extends AbsAction {

	String UserID;
	String LoginToken;
	String Cholesterol;
	String Triglyceride;
	String HDL;
	String LDL;
	String MeasureTime;
	/**
	 * Readings are stored as the caller's strings, with no parsing or range check. The parameter
	 * order is cholesterol, triglyceride, HDL, LDL, then measure time.
	 */
	public UploadLipidAction(String userID, String loginToken,
			String cholesterol, String triglyceride, String hDL, String lDL,
			String measureTime) {
		UserID = userID;
		 LoginToken = loginToken;
		 Cholesterol = cholesterol;
		Triglyceride = triglyceride;
		 HDL = hDL;
		LDL = lDL;
		 MeasureTime = measureTime;
	}
	@Override
	public void constructRequest() {
		HashMap<String, String> property = new HashMap<String, String>();
		property.put("DeviceID", "2");
		property.put("UserID", UserID);
		property.put("LoginToken", LoginToken);
		property.put("Cholesterol", Cholesterol);
		property.put("Triglyceride", Triglyceride);
		property.put("HDL", HDL);
		property.put("LDL", LDL);
		property.put("MeasureTime", MeasureTime);

		requestData = this.constructJson(property);
	Log.i("log11", "血脂请求");
		url = this.url + "/bloodLipid/submitBloodLipid";

	}

}
