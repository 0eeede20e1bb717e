/*
 * Builds the request for lipid trend data over a time range. The constructor stores the user,
 * token and range. constructRequest writes them with a fixed DeviceID as JSON into requestData,
 * then appends the lipid path to the inherited url on every call, so call it once per instance.
 */
package com.telvoro.preisitence.getbloodpressdata;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 返回一段时间血脂数据
 */
public class GetBloodLipAction extends AbsAction {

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
	public GetBloodLipAction(String UserID, String LoginToken, String BeginTime,
			String EndTime) {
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
		//血脂
		url +="/bloodLipid/getPeriodTrendData";
	}

}
