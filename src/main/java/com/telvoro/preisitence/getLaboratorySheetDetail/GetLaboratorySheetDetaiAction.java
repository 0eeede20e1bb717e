/*
 * Builds the request for one lab sheet's details. The constructor stores the user ID, token, the
 * sheet's ULSID and its LSType. constructRequest sends these, with a fixed DeviceID, as a JSON
 * body and appends the detail path to url.
 */
package com.telvoro.preisitence.getLaboratorySheetDetail;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 获取化验单详情
 * 
 */
public class GetLaboratorySheetDetaiAction extends AbsAction{

	String UserID;
	String LoginToken;
	String ULSID;
	String LSType;
	/**
	 * 化验单列表处的获取信息
	 * @param UserID  登陆的用户ID
	 * @param LoginToken
	 * @param ULSID  上传时获取的  化验单的唯一Id
	 * @param LSType
	 */
	public GetLaboratorySheetDetaiAction(String UserID,String LoginToken,String ULSID,String LSType) {
		this.UserID = UserID;
		this.LoginToken=LoginToken;
		this.ULSID = ULSID;
		this.LSType = LSType;
	}
	
	
	@Override
	public void constructRequest() {
		HashMap<String, String> requestParams=new HashMap<String, String>();
		requestParams.put("DeviceID", "2");
		requestParams.put("UserID", UserID);
		requestParams.put("LoginToken", LoginToken);
		requestParams.put("ULSID", ULSID);
		requestParams.put("LSType", LSType);
		
		requestData=this.constructJson(requestParams);
		// url is extended, not reset, so call this once per instance.
		url+="/laboratorySheet/getLaboratorySheetDetail";
		
	}

}
