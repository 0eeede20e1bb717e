/*
 * Builds the JSON body and path for a request that records today's cigarette count, then logs the
 * sent pairs without the login token.
 */
package com.telvoro.preisitence.nosmoking;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SaveUserSmokingCountTodayAction extends AbsAction {
	String DeviceID, UserID, LoginToken, SmokeCountToday;

	public SaveUserSmokingCountTodayAction(String DeviceID, String UserID,
			String LoginToken, String SmokeCountToday) {
		this.DeviceID = DeviceID;
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.SmokeCountToday = SmokeCountToday;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> pairs = new HashMap<String, String>();
		pairs.put("DeviceID", "2");
		pairs.put("UserID", UserID);
		pairs.put("LoginToken", LoginToken);
		pairs.put("SmokeCountToday", SmokeCountToday);
		requestData = constructJson(pairs);
		// the login token is kept out of the log
		HashMap<String, String> loggable = new HashMap<String, String>(pairs);
		// Removing the key from the copy leaves pairs unchanged, and pairs was already serialized
		// into requestData above.
		loggable.remove("LoginToken");
		Log.i("lod11", "点击加1：" + loggable);
		// Appended to url, so constructRequest should run once per instance or the path repeats.
		url += "/quitSmoking/saveUserSmokingCountToday";
	}

}
