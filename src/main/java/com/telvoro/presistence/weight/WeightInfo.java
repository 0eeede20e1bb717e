/*
 * Holds the server's answer to a weight submission as three strings, the measurement ID, the
 * conclusion and a warning, which WeightModule sets from the reply.
 */
package com.telvoro.presistence.weight;

public class WeightInfo {
	public String UWID;// 体重测量ID
	public String Conclusion;// 检测结果结论
	public String Warning;

	public String getUWID() {
		return UWID;
	}

	public void setUWID(String uWID) {
		UWID = uWID;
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
}
