/*
 * Builds the request for a user's drinking data over a range of months. The constructor stores the
 * user ID, token and the begin and end months. constructRequest packs them, with a fixed DeviceID,
 * into a JSON body and appends the endpoint path to url.
 */
package com.telvoro.preisitence.drink;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 获取用户饮酒数据（死亡数据        ---- 表格/折线图）
 * 
 */
public class GetUserDrinkDataAction extends AbsAction{

	String UserID;
	String LoginToken;
	String BeginTime;
	String EndTime;
	/**
	 * @param UserID
	 *            登陆的用户ID
	 * @param LoginToken
	 * @param BeginTime
	 *            格式为:yyyyMM(如:201403)
	 * @param EndTime 格式为:yyyyMM(如:201403)
	 */
	public GetUserDrinkDataAction(String UserID,String LoginToken,String BeginTime,String EndTime) {
		
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.BeginTime = BeginTime;
		this.EndTime = EndTime;
	}
	
	
	@Override
	public void constructRequest() {
		HashMap<String, String> requestParams=new HashMap<String, String>();
		requestParams.put("DeviceID", "2");
		requestParams.put("UserID", UserID);
		requestParams.put("LoginToken", LoginToken);
		requestParams.put("BeginTime", BeginTime);
		requestParams.put("EndTime", EndTime);
		requestData=this.constructJson(requestParams);
		// This appends rather than assigns, so a second call would add the path twice.
		url+="/drink/getUserDrinkData";
	}
}
