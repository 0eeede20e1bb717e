/*
 * Builds the update check request, sending the device ID and the current client version as JSON to
 * the system checkUpdate path.
 */
package com.telvoro.presistence.update;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class UpdateAction extends AbsAction {

	String DeviceID;
	String ClientVersion;

	/**
	 * The first argument becomes DeviceID and the second ClientVersion. No other fields are sent.
	 */
	public UpdateAction(String iMeiNum, String appVersion) {
		DeviceID = iMeiNum;
		ClientVersion = appVersion;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> property = new HashMap<String, String>();

		property.put("DeviceID", DeviceID);
		property.put("ClientVersion", ClientVersion);

		requestData = this.constructJson(property);

		Log.i("log", requestData + "");
		Log.i("log", "update action");
		url = this.url + "/system/checkUpdate";
	}
}
