/*
 * Registers the user's Baidu push identifiers with the server. The constructor stores the two ids
 * with the login pair, and constructRequest maps them to request data and the push path.
 */
package com.telvoro.preisitence.uploadbaidupush;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class UploadBaiduPushAction extends AbsAction{
	String UserID;
	String LoginToken;
	String BaiduUserID;
	String BaiduChannelID;
	public UploadBaiduPushAction(String UserID,String LoginToken,String BaiduUserID,String BaiduChannelID) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.BaiduUserID=BaiduUserID;
		this.BaiduChannelID=BaiduChannelID;
	}
	@Override
	public void constructRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Every request from this class carries the fixed DeviceID "2".
		params.put("DeviceID", "2");
		params.put("UserID", UserID);
		params.put("LoginToken", LoginToken);
		params.put("BaiduUserID", BaiduUserID);
		params.put("BaiduChannelID", BaiduChannelID);
		requestData = constructJson(params);
		url = url + "/push/uploadBaiduPush";
	}

}
