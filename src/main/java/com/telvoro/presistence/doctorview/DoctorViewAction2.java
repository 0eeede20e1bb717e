/*
 * Builds the same JSON body as DoctorViewAction, with DeviceID fixed at "2" and logging under tag
 * "hz". Only the appended path differs: it points to the list-by-tag endpoint.
 */
package com.telvoro.presistence.doctorview;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class DoctorViewAction2 extends AbsAction {

	String UserID;

	int PageIndex;

	int PageSize;

	String Keywords;

	String Tag1;

	String Tag2;

	String Tag3;
	/**
	 * The parameter order differs from the field order: keywords come second, before the page
	 * index and size.
	 */
	public DoctorViewAction2(String userID, String Keywords,
			int pageIndex, int pageSize, String Tag1, String Tag2,
			String Tag3) {
		super();
		this.UserID = userID;
		this.PageIndex = pageIndex;
		this.PageSize = pageSize;
		this.Keywords = Keywords;
		this.Tag1 = Tag1;
		this.Tag2 = Tag2;
		this.Tag3 = Tag3;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("Keywords", Keywords);
		map.put("PageIndex", String.valueOf(PageIndex));
		map.put("PageSize", String.valueOf(PageSize));
		map.put("Tag1", Tag1);
		map.put("Tag2", Tag2);
		map.put("Tag3", Tag3);
		requestData = constructJson(map);
		Log.i("hz","酒："+requestData);
		url = url + "/knowledge/getKnowledgeListByTag";

	}

}
