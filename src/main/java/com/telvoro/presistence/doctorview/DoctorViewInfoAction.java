/*
 * Builds the request for one knowledge article's detail. The int knowledge ID is sent as its
 * decimal string and DeviceID is fixed at "2". The body is logged under tag "hz" before the detail
 * path is appended.
 */
package com.telvoro.presistence.doctorview;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class DoctorViewInfoAction extends AbsAction {

	String userid;
	int knowledgeid;
	
	
	public DoctorViewInfoAction(String userid, int knowledgeid) {
		super();
		this.userid = userid;
		this.knowledgeid = knowledgeid;
	}

	@Override
	public void constructRequest() {
		
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", "2");
		map.put("UserID", userid);
		map.put("KnowledgeID", String.valueOf(knowledgeid));
		
		requestData = constructJson(map);
		Log.i("hz",requestData.toString());
		url = url + "/knowledge/getKnowledgeDetail";

	}

}
