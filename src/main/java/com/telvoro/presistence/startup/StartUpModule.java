/*
 * Parses the startup response object into a fresh StartUpInfo held in the public info field; the
 * list, service and doctor hooks are empty, so info stays null unless parseDetailInfo runs.
 */
package com.telvoro.presistence.startup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class StartUpModule extends AbsParseModule {
   

    public StartUpInfo info;
	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		
		info=new StartUpInfo();
		info.setClientDownloadUrl(obj.getString("ClientDownloadUrl"));
		info.setClientLatestVersion(obj.getString("ClientLatestVersion"));
		info.setClientUpdate(obj.getString("ClientUpdate"));
		// The JSON key is ClientUpdateMemo while the setter is named for an upgrade memo; renaming
		// either side breaks this mapping.
		info.setClientUpgradeMemo(obj.getString("ClientUpdateMemo"));
		info.setPreviousHistoryNeedUpdate(obj.getString("PreviousHistoryNeedUpdate"));
		info.setSystemTime(obj.getString("SystemTime"));
		info.setTagNeedUPdate(obj.getString("TagNeedUpdate"));
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
