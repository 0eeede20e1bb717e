/*
 * Copies the ClientDownloadUrl, ClientLatestVersion, ClientUpdate and ClientUpdateMemo strings
 * from the check-update response into a new UpdateInfo held in updateinfo.
 */
package com.telvoro.presistence.update;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class UpdateModule extends AbsParseModule {
	
	public UpdateInfo updateinfo;

	@Override
	public void parseDetailInfo(JSONObject obj) {
		// Each call replaces any earlier UpdateInfo. updateinfo stays null until a detail object
		// has been parsed.
		updateinfo = new UpdateInfo();
		
		updateinfo.setClientDownloadUrl(obj.getString("ClientDownloadUrl"));
		updateinfo.setClientLatestVersion(obj.getString("ClientLatestVersion"));
		updateinfo.setClientUpdate(obj.getString("ClientUpdate"));
		updateinfo.setClientUpdateMemo(obj.getString("ClientUpdateMemo"));
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}



}
