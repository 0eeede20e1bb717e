/*
 * Reads the combined assessment: a recommendation string, four per-test conclusions, and the whole
 * response object as JSON text in str.
 */
package com.telvoro.preisitence.heart;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetTotalAssessModule extends AbsParseModule{
	public String  RecommendItems;
	public String  BehaviorConclusion;
	public String  LiftEventConclusion;
	public String  AnxiousConclusion;
	public String  DepressionConclusion;
	public String  str;




	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject object) {
		// str is set first and holds the full object, so the raw response is kept even when a key
		// below is absent and its field comes back null.
		str=object.toJSONString();
		 RecommendItems=object.getString("RecommendItems");
		 BehaviorConclusion=object.getString("BehaviorConclusion");
		 LiftEventConclusion=object.getString("LiftEventConclusion");
		 AnxiousConclusion=object.getString("AnxiousConclusion");
		 DepressionConclusion=object.getString("DepressionConclusion");
	}

	@Override
	public void parserDoctorInfo(JSONObject detailObjs) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		
	}
	
	
}
