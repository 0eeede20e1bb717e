/*
 * Requests a registration SMS code for a login ID. The constructor keeps the device and login IDs,
 * and constructRequest turns them into JSON request data, logs it at info level and appends the
 * CAPTCHA endpoint to the inherited url.
 */
package com.telvoro.presistence.register;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetCheckSMSAction extends AbsAction {
	private static final String TAG = "GetCheckSMSAction";

	String DeviceID;
	String LoginID;

	public GetCheckSMSAction(String DeviceID, String LoginID) {
		super();
		this.DeviceID = DeviceID;
		this.LoginID = LoginID;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("LoginID", LoginID);
		requestData = constructJson(map);
		Log.i(TAG, requestData.toString());

		url += "/user/sendRegisterCAPTCHA";
	}
}
