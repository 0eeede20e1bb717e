/*
 * Builds the request for glucose trend data over a time range. The constructor stores the user,
 * token and range. constructRequest turns them, plus a fixed DeviceID, into JSON in requestData
 * and adds the endpoint path to the inherited url.
 */
package com.telvoro.preisitence.getbloodpressdata;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 返回一段时间血糖数据
 */
public class GetBloodGlucoseAction extends AbsAction {
	String UserID;
	String LoginToken;
	String BeginTime;
	String EndTime;

	/**
	 * @param UserID
	 * @param LoginToken
	 * @param BeginTime
	 * @param EndTime
	 */
	public GetBloodGlucoseAction(String UserID, String LoginToken,
			String BeginTime, String EndTime) {
		super();
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.BeginTime = BeginTime;
		this.EndTime = EndTime;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> request = new HashMap<String, String>();
		request.put("DeviceID", "2");
		request.put("UserID", UserID);
		request.put("LoginToken", LoginToken);
		request.put("BeginTime", BeginTime);
		request.put("EndTime", EndTime);
		requestData = constructJson(request);
		// Appends rather than assigns, so a second call would add the path twice; call once per
		// instance.
		url += "/bloodGlucose/getPeriodTrendData";
	}

}
