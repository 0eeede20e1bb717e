/*
 * Reads the behavior assessment result: a character type plus total, time-hurry and aggressive
 * scores, all kept as strings.
 */
package com.telvoro.preisitence.heart;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetBehaviorResultModule  extends AbsParseModule {

	public String CharacterType;
	public String TotalScore;
	public String TimeHurryScore; 
	public String AggressiveScore;
	
	
	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject object) {
		// All four fields come from the same object; any absent key leaves its field null while
		// the others still fill in.
		CharacterType= object.getString("CharacterType");
		TotalScore= object.getString("TotalScore");
		TimeHurryScore= object.getString("TimeHurryScore");
		AggressiveScore= object.getString("AggressiveScore");
	}

	@Override
	public void parserDoctorInfo(JSONObject detailObjs) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		
	}
	

	
	

}
