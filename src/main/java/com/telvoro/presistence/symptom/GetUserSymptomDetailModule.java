/*
 * Copies the symptom detail response into a new GetUserSymptomDetail held in the public detail
 * field, reading each key by the field's own name; the list, service and doctor hooks are empty,
 * so detail remains null unless parseDetailInfo runs.
 */
package com.telvoro.presistence.symptom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetUserSymptomDetailModule extends AbsParseModule {
   
	
	/*		BeginTime(DateTime)该症状评估开始时间
	BloodGlucoseRisk(String)高血糖风险
	CHOLRisk(String)总胆固醇风险
	EndTime(DateTime)该症状评估结束时间
	HDLRisk(String)高密度胆固醇风险
	IsFinish(enum)是否结束，0者未结束，1者结束
	Message(String)显示信息
	RiskLevel(float)危险系数
	SBPRisk(String)收缩压风险
	SeeDoctorHint(String)问题到就医程度
	SmokingRisk(String)吸烟风险
	SymptomCode(int)症状编号
	SymptomName(String)症状名称
	USID(int)该症状序号*/
	
	public GetUserSymptomDetail detail;
	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parseListInfo(JSONArray array) {
		
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		
		// Each call builds a fresh object, dropping any earlier detail; fastjson getString gives
		// null for an absent key, so a response lacking FBGRisk, PBGRisk or BMIRisk leaves those
		// fields null.
		detail=new GetUserSymptomDetail();
		detail.BeginTime=obj.getString("BeginTime");
		detail.BloodGlucoseRisk=obj.getString("BloodGlucoseRisk");
		detail.CHOLRisk=obj.getString("CHOLRisk");
		detail.EndTime=obj.getString("EndTime");
		detail.HDLRisk=obj.getString("HDLRisk");
		detail.IsFinish=obj.getString("IsFinish");
		detail.Message=obj.getString("Message");
		detail.RiskLevel=obj.getString("RiskLevel");
		detail.SBPRisk=obj.getString("SBPRisk");
		detail.SeeDoctorHint=obj.getString("SeeDoctorHint");
		detail.SmokingRisk=obj.getString("SmokingRisk");
		detail.SymptomCode=obj.getString("SymptomCode");
		detail.SymptomName=obj.getString("SymptomName");
		detail.USID=obj.getString("USID");

		detail.SeeDoctorHint=obj.getString("SeeDoctorHint");
		detail.FBGRisk=obj.getString("FBGRisk");
		detail.PBGRisk=obj.getString("PBGRisk");
		detail.BMIRisk=obj.getString("BMIRisk");
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

}
