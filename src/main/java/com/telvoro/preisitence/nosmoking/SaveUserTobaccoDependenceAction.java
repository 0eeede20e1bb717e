/*
 * Builds the JSON body and path for saving a user's tobacco-dependence value, sent as an unchecked
 * string. It logs the pairs without the login token.
 */
package com.telvoro.preisitence.nosmoking;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SaveUserTobaccoDependenceAction extends AbsAction {
	String DeviceID, UserID, LoginToken, Dependence;

	public SaveUserTobaccoDependenceAction(String DeviceID, String UserID,
			String LoginToken, String Dependence) {
		this.DeviceID = DeviceID;
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.Dependence = Dependence;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> pairs = new HashMap<String, String>();
		pairs.put("DeviceID", "2");
		pairs.put("UserID", UserID);
		pairs.put("LoginToken", LoginToken);
		pairs.put("Dependence", Dependence);
		requestData = constructJson(pairs);
		// the login token is kept out of the log
		HashMap<String, String> loggable = new HashMap<String, String>(pairs);
		// Only the copy loses the token, because requestData was built from pairs before this.
		loggable.remove("LoginToken");
		Log.i("lod11", "保存用户吸烟数据提交：" + loggable);
		// Appended to url, so run constructRequest once per instance.
		url += "/quitSmoking/saveUserTobaccoDependence";
	}

}
