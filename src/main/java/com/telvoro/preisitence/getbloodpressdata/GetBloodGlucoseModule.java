/*
 * Turns a JSON array of glucose records into BloodGlucoseInfo objects, one per element, kept in
 * the public list. The other parse hooks are left empty.
 */
package com.telvoro.preisitence.getbloodpressdata;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class GetBloodGlucoseModule extends AbsParseModule {
	public List<BloodGlucoseInfo> list;

	public GetBloodGlucoseModule() {
		super();
	}

	@Override
	public void parseservice(JSONArray serviceRegionList) {

	}

	@Override
	public void parserDoctorInfo(JSONObject doctorInfo) {

	}

	@Override
	public void parseDetailInfo(JSONObject data) {

	}

	@Override
	public void parseListInfo(JSONArray jsonArray) {
		// Each call replaces the previous list; an empty array gives an empty, non-null list.
		list = new ArrayList<BloodGlucoseInfo>();
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			BloodGlucoseInfo info = new BloodGlucoseInfo();
			// A key absent from the element leaves the matching field null.
			info.BSBG = obj.getString("BSBG");
			info.Date = obj.getString("Date");
			info.FBG = obj.getString("FBG");
			info.PBG = obj.getString("PBG");
			list.add(info);
		}
	}

}
