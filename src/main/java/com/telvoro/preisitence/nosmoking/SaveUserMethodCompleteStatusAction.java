/*
 * Builds the saveUserMethodCompleteStatus request from user ID, login token and a
 * MethodCompleteStatus string. It adds DeviceID "2" and logs under tag lod11 before appending the
 * path.
 */
package com.telvoro.preisitence.nosmoking;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 保存每日方案的完成情况
 */
public class SaveUserMethodCompleteStatusAction extends AbsAction{

	String DeviceID;
	String UserID;
	String LoginToken;
	String MethodCompleteStatus;
	
	public SaveUserMethodCompleteStatusAction(String DeviceID,String UserID,String LoginToken,String MethodCompleteStatus) {
		this.DeviceID=DeviceID;
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.MethodCompleteStatus=MethodCompleteStatus;
	}
	
	@Override
	public void constructRequest() {
		HashMap<String, String> map=new HashMap<>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		// Passed through unchanged. GetUserQuitSmokingDataModule reads the same key name for each
		// plan item when it loads the plan.
		map.put("MethodCompleteStatus", MethodCompleteStatus);
		requestData=constructJson(map);
		Log.i("lod11", "保存用户吸烟数据提交：");
		url+="/quitSmoking/saveUserMethodCompleteStatus";
	}
	
}
