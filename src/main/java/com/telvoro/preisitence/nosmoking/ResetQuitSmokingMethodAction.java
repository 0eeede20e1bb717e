/*
 * Builds the resetQuitSmokingMethod request. It sends user ID, login token, the QSMIDs string and
 * the OtherSuggestions text as given, plus DeviceID "2".
 */
package com.telvoro.preisitence.nosmoking;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 用户重新制定戒烟方案
 */
public class ResetQuitSmokingMethodAction extends AbsAction{

	String UserID;  
	String LoginToken; 
	String QSMIDs; 
	String OtherSuggestions;
	
	public ResetQuitSmokingMethodAction(String UserID,String LoginToken,String QSMIDs,String OtherSuggestions) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.QSMIDs=QSMIDs;
		this.OtherSuggestions=OtherSuggestions;
	}
	
	@Override
	public void constructRequest() {
		HashMap<String, String> map=new HashMap<>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		// QSMIDs goes out as one string, so any joining of several IDs must already be done by the
		// caller.
		map.put("QSMIDs", QSMIDs);
		map.put("OtherSuggestions", OtherSuggestions);
		requestData=constructJson(map);
		url+="/quitSmoking/resetQuitSmokingMethod";
	}
	
}
