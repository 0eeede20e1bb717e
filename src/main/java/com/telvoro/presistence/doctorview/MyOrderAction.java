/*
 * Builds the paged request for a user's own knowledge list, filtered by a status value. Page index
 * and size arrive as strings and are sent unchanged, DeviceID is fixed at "2", and the user-list
 * path is appended to the inherited url.
 */
package com.telvoro.presistence.doctorview;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class MyOrderAction extends AbsAction {
	
	String UserID;

	String PageIndex;

	String PageSize;

	String KnowledgeStatus;
	
	String LoginToken;

	/**
	 * The parameter order differs from the field order: the status comes third, before the page
	 * index and size.
	 */
	public MyOrderAction(String userID,String LoginToken, String KnowledgeStatus,
			String PageIndex, String PageSize) {
		super();
		this.UserID = userID;
		this.LoginToken=LoginToken;
		this.PageIndex = PageIndex;
		this.PageSize = PageSize;
		this.KnowledgeStatus=KnowledgeStatus;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		map.put("KnowledgeStatus", KnowledgeStatus);
		requestData = constructJson(map);
		url = url + "/knowledge/getUserKnowledgeList";
	}
}
