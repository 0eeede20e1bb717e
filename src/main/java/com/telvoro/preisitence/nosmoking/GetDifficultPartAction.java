/*
 * Builds the request for the quit-smoking difficulty list. The body carries only DeviceID "2",
 * with no user ID or login token.
 */
package com.telvoro.preisitence.nosmoking;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 * 获取戒烟难点
 */
public class GetDifficultPartAction extends AbsAction{
	
	String DeviceID;
	public GetDifficultPartAction(String DeviceID) {
		this.DeviceID=DeviceID;
	}

	@Override
	public void constructRequest() {
		HashMap<String,String> map=new HashMap<>();
		map.put("DeviceID", "2");
		requestData=constructJson(map);
		url+="/quitSmoking/getDifficultPart";
	}

}
