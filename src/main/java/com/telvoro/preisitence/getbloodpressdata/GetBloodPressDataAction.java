/*
 * Builds the request for blood-pressure trend data over a time range. The constructor stores the
 * user, token and range. constructRequest puts them with a fixed DeviceID into JSON in requestData
 * and extends the inherited url with the endpoint path.
 */
package com.telvoro.preisitence.getbloodpressdata;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 返回一段时间血压数据（测量时间）
 */
public class GetBloodPressDataAction extends AbsAction {
	String UserID;
	String LoginToken;
	String BeginTime;
	String EndTime;

	/**
	 * @param userID
	 * @param loginToken
	 * @param BeginTime
	 * @param EndTime
	 */
	public GetBloodPressDataAction(String userID, String loginToken,
			String BeginTime, String EndTime) {
		super();
		UserID = userID;
		LoginToken = loginToken;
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
		// The path is appended, not assigned, so calling this twice on one instance doubles it.
		url += "/bloodPress/getPeriodTrendData";
	}

}
