/*
 * Reads the lipid submission result. For each of cholesterol, triglyceride, HDL and LDL, it keeps
 * a conclusion string and a warn flag string from the detail object. It implements Serializable,
 * so the parsed result can be handed on as a single serializable object.
 */
package com.telvoro.presistence.uploadlipid;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.io.Serializable;

public class UploadLipidModule extends AbsParseModule implements Serializable{

	/**
	 * Warn flags are kept as raw strings. Any field missing from the response is left null.
	 */
	public String HDLIsWarn;
	public String LDLIsWarn;
	public String CholesterolIsWarn;
	public String TriglycerideIsWarn;
	public String CholesterolConclusion;
	public String HDLConclusion;
	public String LDLConclusion;
	public String TriglycerideConclusion;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		CholesterolConclusion=obj.getString("CholesterolConclusion");
		HDLConclusion=obj.getString("HDLConclusion");
		LDLConclusion=obj.getString("LDLConclusion");
		TriglycerideConclusion=obj.getString("TriglycerideConclusion");
		CholesterolIsWarn=obj.getString("CholesterolIsWarn");
		TriglycerideIsWarn =obj.getString("TriglycerideIsWarn");
		HDLIsWarn =obj.getString("HDLIsWarn");
		LDLIsWarn =obj.getString("LDLIsWarn");
		
	}

	@Override
	public void parseListInfo(JSONArray obj) {

	}

	@Override
	public void parseservice(JSONArray obj) {

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

}
