/*
 * Builds a JSON request body and endpoint path for saving a user's quit-smoking answers. The
 * constructor only stores the strings, and constructRequest fills requestData and appends to url.
 */
package com.telvoro.preisitence.nosmoking;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class SaveUserQuitSmokingDataAction extends AbsAction {
	String UserID, LoginToken, QSMIDs, OtherSuggestions, SmokingStatus,
			QuitSmokingDate;

	public SaveUserQuitSmokingDataAction(String UserID, String LoginToken,
			String QSMIDs, String OtherSuggestions, String SmokingStatus,
			String QuitSmokingDate) {
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.QSMIDs = QSMIDs;
		this.OtherSuggestions = OtherSuggestions;
		this.SmokingStatus = SmokingStatus;
		this.QuitSmokingDate = QuitSmokingDate;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> pairs = new HashMap<String, String>();
		pairs.put("DeviceID", "2");
		pairs.put("UserID", UserID);
		pairs.put("LoginToken", LoginToken);
		// statuses 4 and 5 send only the status itself
		if (SmokingStatus.equals("5") || SmokingStatus.equals("4")) {
			pairs.put("SmokingStatus", SmokingStatus);
		} else {
			// Any other status sends all four quit fields as well. SmokingStatus must not be null,
			// since equals is called on it.
			pairs.put("QSMIDs", QSMIDs);
			pairs.put("OtherSuggestions", OtherSuggestions);
			pairs.put("SmokingStatus", SmokingStatus);
			pairs.put("QuitSmokingDate", QuitSmokingDate);
		}
		requestData = constructJson(pairs);
		// Appends rather than assigns, so calling constructRequest twice would double the path.
		url += "/quitSmoking/saveUserQuitSmokingData";
	}

}
