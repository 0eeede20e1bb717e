/*
 * Builds the request that saves a user's medicine list. It sends the user ID, login token and the
 * MedicineList string as given, plus DeviceID "2".
 */
package com.telvoro.preisitence.medicalmanager;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class UpdateUserMedicineListAction extends AbsAction{
	String UserID;
	String LoginToken;
	String MedicineList;
	public UpdateUserMedicineListAction(String UserID,String LoginToken,String MedicineList) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.MedicineList=MedicineList;
	}
	
	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("MedicineList", MedicineList);
		// This is the only action in these files that builds its body with constructArrayJson
		// rather than constructJson.
		requestData = constructArrayJson(map);
		url += "/medicine/updateUserMedicineList";
	}

}
