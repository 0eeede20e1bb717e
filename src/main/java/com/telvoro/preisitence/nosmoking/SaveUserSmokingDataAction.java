/*
 * Builds the JSON body and path for saving a user's smoking history: daily count, years, status
 * and quit date. Each value is copied as given with no check, and the sent values are logged minus
 * the login token.
 */
package com.telvoro.preisitence.nosmoking;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SaveUserSmokingDataAction extends AbsAction {
	String DeviceID, UserID, LoginToken, SmokeCountPerDay, SmokeYears,
			SmokingStatus, QuitSmokingDate;

	public SaveUserSmokingDataAction(String DeviceID, String UserID,
			String LoginToken, String SmokeCountPerDay, String SmokeYears,
			String SmokingStatus, String QuitSmokingDate) {
		this.DeviceID = DeviceID;
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.SmokeCountPerDay = SmokeCountPerDay;
		this.SmokeYears = SmokeYears;
		this.SmokingStatus = SmokingStatus;
		this.QuitSmokingDate = QuitSmokingDate;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> pairs = new HashMap<String, String>();
		pairs.put("DeviceID", "2");
		pairs.put("UserID", UserID);
		pairs.put("LoginToken", LoginToken);
		pairs.put("SmokeCountPerDay", SmokeCountPerDay);
		pairs.put("SmokeYears", SmokeYears);
		pairs.put("SmokingStatus", SmokingStatus);
		pairs.put("QuitSmokingDate", QuitSmokingDate);
		requestData = constructJson(pairs);
		// the login token is kept out of the log
		HashMap<String, String> loggable = new HashMap<String, String>(pairs);
		// The shallow copy lets the token be dropped from the log while pairs keeps it.
		loggable.remove("LoginToken");
		Log.i("lod11", "保存用户吸烟数据提交：" + loggable);
		// Appended, so a repeat call would duplicate the path.
		url += "/quitSmoking/saveUserSmokingData";
	}

}
