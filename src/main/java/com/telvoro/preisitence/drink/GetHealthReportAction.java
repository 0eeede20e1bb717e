/*
 * Builds the request for a user's latest health risk report for one month. The constructor stores
 * the user ID, login token and yyyyMM month. constructRequest turns them into a JSON body and
 * appends the report path to the inherited url.
 */
package com.telvoro.preisitence.drink;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 查询（最新）死亡风险评估
 * 
 */
public class GetHealthReportAction extends AbsAction{

	String UserID;
	String LoginToken;
	String DataTime;
	/**
	 * @param UserID
	 *            登陆的用户ID
	 * @param LoginToken
	 * @param DataTime
	 *            格式为:yyyyMM(如:201403)
	 */
	public GetHealthReportAction(String UserID,String LoginToken,String DataTime) {
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.DataTime = DataTime;
	}
	
	
	@Override
	public void constructRequest() {
		HashMap<String, String> requestParams=new HashMap<String, String>();
		requestParams.put("DeviceID", "2");
		requestParams.put("UserID", UserID);
		requestParams.put("LoginToken", LoginToken);
		requestParams.put("DataTime", DataTime);
		requestData=this.constructJson(requestParams);
		// url is appended to rather than assigned, so call constructRequest once per instance.
		url+="/drink/getHealthReport";
	}
}
