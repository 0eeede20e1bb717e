/*
 * Builds the request that confirms an order. The constructor stores the device ID, user ID, login
 * token and order ID, then constructRequest packs them into JSON and appends the confirm-order
 * path to the inherited url.
 */
package com.telvoro.presistence.reservation;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class UserconfirmListAction extends AbsAction {
	
	String DeviceID;
	String UserID;
	String LoginToken;
	String OrderID;


	public UserconfirmListAction(String DeviceID, String UserID,
			String LoginToken, String OrderID) {
		super();
		this.DeviceID = DeviceID;
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.OrderID = OrderID;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("OrderID", OrderID);

		requestData = constructJson(map);
		url += "/user/confirmOrder";

	}

}
