/*
 * Holds one blood-pressure record as strings: a date plus high and low values for SBP and DBP.
 * GetBloodPressDataModule fills it through the setters.
 */
package com.telvoro.preisitence.getbloodpressdata;

public class GetBloodPressDataInfo {
	/**
	 * Package-private fields, so code outside this package goes through the getters.
	 */
	String Date;
	String SBPHigh;
	String SBPLow;
	String DBPHigh;
	String DBPLow;

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getSBPHigh() {
		return SBPHigh;
	}

	public void setSBPHigh(String sBPHigh) {
		SBPHigh = sBPHigh;
	}

	public String getSBPLow() {
		return SBPLow;
	}

	public void setSBPLow(String sBPLow) {
		SBPLow = sBPLow;
	}

	public String getDBPHigh() {
		return DBPHigh;
	}

	public void setDBPHigh(String dBPHigh) {
		DBPHigh = dBPHigh;
	}

	public String getDBPLow() {
		return DBPLow;
	}

	public void setDBPLow(String dBPLow) {
		DBPLow = dBPLow;
	}

}
