/*
 * Turns the reply to a blood-pressure submission into a BloodCollectInfo held in the public
 * bloodcollectinfo field. Only parseDetailInfo fills anything; the other parse hooks stay empty.
 */
package com.telvoro.presistence.bloodcollect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class BloodCollectModule extends AbsParseModule{

	public BloodCollectInfo bloodcollectinfo;
	@Override
	public void parseListInfo(JSONArray obj) {

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		// A new object per call replaces the previous result; keys absent from obj come back as
		// null strings from getString.
		bloodcollectinfo = new BloodCollectInfo();
		bloodcollectinfo.setBPID(obj.getString("BPID"));
		bloodcollectinfo.setConclusion(obj.getString("Conclusion"));
		bloodcollectinfo.setNeedInvestigation(obj.getString("NeedInvestigation"));
		bloodcollectinfo.setRiskLevel(obj.getString("RiskLevel"));
		bloodcollectinfo.setWarning(obj.getString("Warning"));
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}
	
	
}
