/*
 * Reads the life-event assessment result into negative, positive and total stimulus values, all
 * kept as strings.
 */
package com.telvoro.preisitence.heart;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetLifeResultModule extends AbsParseModule{
	public  String NegativeStimulus;
	public  String PositiveStimulus; 
	public  String TotalStimulus;


	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject object) {
		// All three fields come from one object; any absent key leaves its field null while the
		// others still fill in.
		NegativeStimulus=object.getString("NegativeStimulus");
		PositiveStimulus=object.getString("PositiveStimulus");
		TotalStimulus=object.getString("TotalStimulus");
	}

	@Override
	public void parserDoctorInfo(JSONObject detailObjs) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		
	}

}
