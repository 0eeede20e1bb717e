/*
 * Builds the getUserSmokingData request from user ID and login token with DeviceID "2". It logs an
 * info line under tag lod11 before the path is appended.
 */
package com.telvoro.preisitence.nosmoking;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 获取用户吸烟数据
 */
public class GetUserSmokingDataAction extends AbsAction{
	
	String DeviceID;
	String UserID;
	String LoginToken;
	
	public GetUserSmokingDataAction(String DeviceID,String UserID,String LoginToken) {
		this.DeviceID=DeviceID;
		this.UserID=UserID;
		this.LoginToken=LoginToken;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map=new HashMap<>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		requestData=constructJson(map);
		Log.i("lod11", "保存吸烟：");

		url+="/quitSmoking/getUserSmokingData";
		
	}

}
