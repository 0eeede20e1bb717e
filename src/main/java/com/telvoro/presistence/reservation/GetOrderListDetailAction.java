/*
 * Builds the request for one order's detail. The constructor stores the device ID, user ID, login
 * token and order ID, and constructRequest packs them into JSON, logs the order ID and appends the
 * order-detail path to the inherited url.
 */
package com.telvoro.presistence.reservation;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class GetOrderListDetailAction extends AbsAction {
	
	private static final String TAG = "GetOrderListDetailAction";

		String DeviceID;
		String UserID;
		String LoginToken;
		String OrderID;

		

		public GetOrderListDetailAction(String DeviceID, String UserID,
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
			// only the order id is logged, the request carries the login token
			Log.i("log11", "订单详情提交："+OrderID);
			url += "/order/getOrderDetail";

		}


}
