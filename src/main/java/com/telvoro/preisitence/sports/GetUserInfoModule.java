/*
 * Copies a user profile response into public string fields when the detail hook runs, and the
 * other three hooks are empty. The PreviousHistory array of objects is flattened into one sentence
 * of disease names.
 */
package com.telvoro.preisitence.sports;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetUserInfoModule extends AbsParseModule{
	public String Age	;	
	public String Gender;		
	public String Height;		
	public String Weight;		
	public String BMI;		
	public String PreviousHistory;		
	public String NeedOperationTime;
	@Override
	public void parseDetailInfo(JSONObject jobj) {
		Age=jobj.getString("Age");
	    Gender=jobj.getString("Gender");
		Height=jobj.getString("Height");
		Weight=jobj.getString("Weight");
		BMI=jobj.getString("BMI");
		JSONArray jar=jobj.getJSONArray("PreviousHistory");
		StringBuffer sb=new StringBuffer();
		// Names are joined with "、" and the last one ends with "。". For
		// [{DiseaseName:"A"},{DiseaseName:"B"}] the result is "A、B。", and an empty array gives "".
		for (int k = 0; k < jar.size();k++) {
			if (k==jar.size()-1) {
				sb.append(jar.getJSONObject(k).getString("DiseaseName"));
				sb.append("。");
			}else {
				sb.append(jar.getJSONObject(k).getString("DiseaseName"));
				sb.append("、");
			}
		}
		PreviousHistory=sb.toString();
		NeedOperationTime=jobj.getString("NeedOperationTime");
	}
	@Override
	public void parseListInfo(JSONArray array) {
		
	}
	@Override
	public void parseservice(JSONArray obj) {
		
	}
	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}
}
