/*
 * Builds the password-change request. The constructor stores the five values, and constructRequest
 * puts each one into the JSON body under a key of the same name and appends the password-edit path
 * to the inherited url.
 */
package com.telvoro.presistence.changepassword;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class ChangePasswordAction extends AbsAction {
	
	 String DeviceID;
	 String UserID;
	 String LoginToken;
	 String CurrentPassword;
	 String NewPassword;

	public ChangePasswordAction(String deviceID, String userID, String loginToken,
			String currentPassword, String newPassword) {
		super();
		DeviceID = deviceID;
		UserID = userID;
		LoginToken = loginToken;
		CurrentPassword = currentPassword;
		NewPassword = newPassword;
	}

	@Override
	public void constructRequest() {
		
		HashMap<String, String> map = new HashMap<String,String>();
        map.put("DeviceID", DeviceID);
        map.put("UserID", UserID);
        map.put("LoginToken", LoginToken);
        map.put("CurrentPassword", CurrentPassword);
        map.put("NewPassword", NewPassword);
        
        requestData=constructJson(map);
        // This appends to the current url, so calling it twice on one instance adds the path
        // twice.
        url=url+"/user/editUserPassword";
		
	}

}
