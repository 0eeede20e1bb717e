/*
 * Holds the evaluation returned for one submitted blood-pressure reading, with a record ID, risk
 * level, conclusion, an investigation flag and a warning.
 */
package com.telvoro.presistence.bloodcollect;

public class BloodCollectInfo {
	/**
	 * 血压记录ID
	 * */
	public String BPID;
	/**
	 * 危险级别
	 * */
	public String RiskLevel;
	/**
	 * 结论
	 * */
	public String Conclusion;
	/**
	 * 是否需要调查
	 * */
	public String NeedInvestigation;
	/**
	 * 警示
	 * */
	public String Warning;
	
	public String getBPID() {
		return BPID;
	}
	public void setBPID(String bPID) {
		BPID = bPID;
	}
	public String getRiskLevel() {
		return RiskLevel;
	}
	public void setRiskLevel(String riskLevel) {
		RiskLevel = riskLevel;
	}
	public String getConclusion() {
		return Conclusion;
	}
	public void setConclusion(String conclusion) {
		Conclusion = conclusion;
	}
	public String getNeedInvestigation() {
		return NeedInvestigation;
	}
	public void setNeedInvestigation(String needInvestigation) {
		NeedInvestigation = needInvestigation;
	}
	public String getWarning() {
		return Warning;
	}
	public void setWarning(String warning) {
		Warning = warning;
	}

	
}
