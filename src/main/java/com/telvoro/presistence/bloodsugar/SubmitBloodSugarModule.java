/*
 * Parses the reply to a blood-glucose submission into the submitbloodsugarinfo object, filling it
 * in place rather than making a new one.
 */
package com.telvoro.presistence.bloodsugar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class SubmitBloodSugarModule extends AbsParseModule{

/**
 * Built once with the module, so every parseDetailInfo call overwrites fields on this same object.
 */
public SubmitBloodSugarInfo submitbloodsugarinfo =new SubmitBloodSugarInfo();
	
	@Override
	public void parseListInfo(JSONArray obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		submitbloodsugarinfo.setWarning(obj.getString("Warning"));
		submitbloodsugarinfo.setConclusion(obj.getString("Conclusion"));
		// UBGID is read twice: as text into WeightID, and here as an int, where fastjson's
		// getIntValue gives 0 if the key is missing.
		submitbloodsugarinfo.setWeightID(obj.getString("UBGID"));
		submitbloodsugarinfo.UBGID=(obj.getIntValue("UBGID"));
		submitbloodsugarinfo.setNeedInvestigation(obj.getString("NeedInvestigation"));
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}
}
