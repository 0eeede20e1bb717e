/*
 * Parses a JSON array response into GetLaboratorySheetListInfo objects, one per element, exposed
 * through the public list field; only parseListInfo does work, while the other three parse hooks
 * required by AbsParseModule are left empty.
 */
package com.telvoro.preisitence.getlaboratorysheetlist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class GetLaboratorySheetListModule extends AbsParseModule {

	/**
	 * Null until parseListInfo runs; each call replaces it with a new list, so an empty array
	 * yields an empty list rather than null.
	 */
	public List<GetLaboratorySheetListInfo> list;

	@Override
	public void parseDetailInfo(JSONObject obj) {

	}

	@Override
	public void parseListInfo(JSONArray array) {
		list = new ArrayList<GetLaboratorySheetListInfo>();
		
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			GetLaboratorySheetListInfo info = new GetLaboratorySheetListInfo();
			info.setThumbImageUrl(obj.getString("ThumbImageUrl"));
			info.setLSTypeName(obj.getString("LSTypeName"));
			info.setMeasureTime(obj.getString("MeasureTime"));
			info.setULSID(obj.getString("ULSID"));
			info.setUploadTime(obj.getString("UploadTime"));
			info.setLSType(obj.getString("LSType"));
			list.add(info);
		}
	}

	@Override
	public void parseservice(JSONArray array) {

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}
}
