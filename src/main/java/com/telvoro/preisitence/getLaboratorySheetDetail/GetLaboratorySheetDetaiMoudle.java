/*
 * Parses a lab sheet detail reply. parseDetailInfo fills a LaboratorySheetDetail with the sheet's
 * ID, type, measure time and image links, then turns the LSItems array into values. The other
 * hooks are empty.
 */
package com.telvoro.preisitence.getLaboratorySheetDetail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取化验单详情
 * 
 */

public class GetLaboratorySheetDetaiMoudle extends AbsParseModule{
	
	/**
	 * 化验单具体指标详情（ItemValue是对应化验单项目的具体值）
	 */
	public List<Map<String, String>> values;
	/**
	 * 化验单明细
	 */
	public LaboratorySheetDetail detail;
	
	@Override
	public void parseservice(JSONArray jar) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject jo) {
	}

	@Override
	public void parseDetailInfo(JSONObject jo) {
		detail = new LaboratorySheetDetail();
		
		detail.setImageUrl(jo.getString("ImageUrl"));
		detail.setLSType(jo.getString("LSType"));
		detail.setMeasureTime(jo.getString("MeasureTime"));
		detail.setThumbnailUrl(jo.getString("ThumbnailUrl"));
		detail.setULSID(jo.getString("ULSID"));  
		
		// LSItems must be present in the response, because the loop calls size() on the array
		// without a null check.
		JSONArray array=jo.getJSONArray("LSItems");
	    values=new ArrayList<Map<String,String>>();
		for(int i=0;i<array.size();i++){
			JSONObject json=array.getJSONObject(i);
			// Each item gets its own one-entry map keyed by LSItemID; for example, {LSItemID:A1,
			// LSItemValue:5} becomes {A1=5}. Duplicate IDs stay as separate maps.
			Map<String, String> map=new HashMap<String, String>();
			map.put(json.getString("LSItemID"),json.getString("LSItemValue"));
			values.add(map);
		}
		
	}

	@Override
	public void parseListInfo(JSONArray jar) {
		
	}

}
