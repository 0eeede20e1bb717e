/*
 * Reads the depression assessment result from one JSON object into CharacterType and Score; only
 * parseDetailInfo does any work.
 */
package com.telvoro.preisitence.heart;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetDepressResultModule extends AbsParseModule{
	public String CharacterType;
	public String Score;

	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject object) {
		// Both values stay strings; an absent key leaves its field null.
		CharacterType= object.getString("CharacterType");
		Score= object.getString("Score");
	}

	@Override
	public void parserDoctorInfo(JSONObject detailObjs) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		
	}


	
	
}
