/*
 * Reads the user's base cloud-case info from a detail object. The top-level fields go into a
 * GetCloudBaseInfo, while the blood pressure, lipid and glucose sub-objects fill the module's
 * public string fields. Only parseDetailInfo does work; the other hooks are empty.
 */
package com.telvoro.presistence.getcloudinfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetCloudInfoMoudle extends AbsParseModule {
	/**
	 * Replaced with a new instance on each parseDetailInfo call, so callers should read it after
	 * parsing.
	 */
	public GetCloudBaseInfo info;
	/**
	 * Filled from the nested BloodPress, BloodLipid and BloodGlucose objects. BloodLipid and
	 * BloodGlucose have no status field here.
	 */
	public String BPStatus,BPSchemeDay,BPKnowledge,BPNextSchemeTime,BLSchemeDay,BLKnowledge,BLNextSchemeTime,BGSchemeDay,BGKnowledge,BGNextSchemeTime;

	@Override
	public void parseservice(JSONArray array) {

	}

	@Override
	public void parserDoctorInfo(JSONObject jsonobject) {

	}

	@Override
	public void parseListInfo(JSONArray jsonarray) {

	}

	@Override
	public void parseDetailInfo(JSONObject children) {
		info = new GetCloudBaseInfo();
		info.setAge(children.getString("Age"));
		// These BP values come from top-level keys of children, not from the BloodPress object
		// read below.
		info.setBPKnowledge(children.getString("BPKnowledge"));
		info.setBPNextSchemeTime(children.getString("BPNextSchemeTime"));
		info.setBPSchemeDay(children.getString("BPSchemeDay"));
		info.setBPStatus(children.getString("BPStatus"));
		info.setGender(children.getString("Gender"));
		info.setHeight(children.getString("Height"));
		info.setPreviousHistory(children.getString("PreviousHistory"));
		info.setUserName(children.getString("UserName"));
		info.setWeight(children.getString("Weight"));
		
		// Requires BloodPress in children: fastjson's getJSONObject yields null for an absent key,
		// and the next getString would then throw.
		JSONObject bobj=children.getJSONObject("BloodPress");
		BPStatus=bobj.getString("BPStatus");
		BPSchemeDay=bobj.getString("BPSchemeDay");
		BPKnowledge=bobj.getString("BPKnowledge");
		BPNextSchemeTime=bobj.getString("BPNextSchemeTime");
		
		// BloodLipid and BloodGlucose must likewise be present. Any single missing sub-object
		// stops parsing partway, leaving the earlier fields set.
		JSONObject lipidObj=children.getJSONObject("BloodLipid");
		BLSchemeDay=lipidObj.getString("BLSchemeDay");
		BLKnowledge=lipidObj.getString("BLKnowledge");
		BLNextSchemeTime=lipidObj.getString("BLNextSchemeTime");
		
		JSONObject gluecoseObj=children.getJSONObject("BloodGlucose");
		BGSchemeDay=gluecoseObj.getString("BGSchemeDay");
		BGKnowledge=gluecoseObj.getString("BGKnowledge");
		BGNextSchemeTime=gluecoseObj.getString("BGNextSchemeTime");
		
	}

}
