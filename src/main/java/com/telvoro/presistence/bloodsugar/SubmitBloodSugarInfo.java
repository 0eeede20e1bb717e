/*
 * Holds the server's evaluation of a submitted blood-glucose reading: its record ID, conclusion,
 * warning and investigation flag as text.
 */
package com.telvoro.presistence.bloodsugar;

public class SubmitBloodSugarInfo {
	/**
	 * 血糖记录ID
	 * */
	public String WeightID;
	public String Conclusion;
	public String Warning;
	public String NeedInvestigation;
	/**
	 * Has no accessors and is set directly; it holds the numeric form of the record ID that
	 * WeightID keeps as a string.
	 */
	public int UBGID;
	public String getWeightID() {
		return WeightID;
	}
	public void setWeightID(String weightID) {
		WeightID = weightID;
	}
	public String getConclusion() {
		return Conclusion;
	}
	public void setConclusion(String conclusion) {
		Conclusion = conclusion;
	}
	public String getWarning() {
		return Warning;
	}
	public void setWarning(String warning) {
		Warning = warning;
	}
	public String getNeedInvestigation() {
		return NeedInvestigation;
	}
	public void setNeedInvestigation(String needInvestigation) {
		NeedInvestigation = needInvestigation;
	}
	
	
}
