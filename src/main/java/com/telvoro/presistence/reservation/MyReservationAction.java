/*
 * Builds a paged request for the user's order list, filtered by order status. Page index and page
 * size travel as strings exactly as given, and constructRequest packs all six values into JSON
 * before appending the order-list path to the inherited url.
 */
package com.telvoro.presistence.reservation;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class MyReservationAction extends AbsAction {
		String DeviceID;
		String UserID;
		String LoginToken;
		String OrderStatus;// 订单状态
		String PageIndex;//当前页
		String PageSize;//每页大小


		public MyReservationAction(String DeviceID, String UserID,
				String LoginToken, String OrderStatus, String PageIndex, String PageSize) {
			super();
			this.DeviceID = DeviceID;
			this.UserID = UserID;
			this.LoginToken = LoginToken;
			this.OrderStatus = OrderStatus;
			this.PageIndex = PageIndex;
			this.PageSize = PageSize;
		}

		@Override
		public void constructRequest() {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("DeviceID", DeviceID);
			map.put("UserID", UserID);
			map.put("LoginToken", LoginToken);
			map.put("OrderStatus", OrderStatus);
			map.put("PageIndex", PageIndex);
			map.put("PageSize", PageSize);
			requestData = constructJson(map);
			url += "/order/getOrderList";

		}


}
