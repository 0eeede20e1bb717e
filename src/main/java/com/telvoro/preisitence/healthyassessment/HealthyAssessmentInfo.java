/*
 * Holds the two string results of an assessment response, RiskRate and RiskRateText, filled by
 * HealthyAssessmentModule.parseDetailInfo; being Serializable lets it travel through Java
 * serialization.
 */
package com.telvoro.preisitence.healthyassessment;

import java.io.Serializable;

public class HealthyAssessmentInfo implements Serializable {

	String RiskRate;
	String RiskRateText;
	public String getRiskRate() {
		return RiskRate;
	}
	public void setRiskRate(String riskRate) {
		RiskRate = riskRate;
	}
	public String getRiskRateText() {
		return RiskRateText;
	}
	public void setRiskRateText(String riskRateText) {
		RiskRateText = riskRateText;
	}
	
	
	
}
