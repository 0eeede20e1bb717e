/*
 * Plain holder for one glucose record, filled by GetBloodGlucoseModule.
 */
package com.telvoro.preisitence.getbloodpressdata;

public class BloodGlucoseInfo {
	/**
	 * 血糖
	 */
	public String BSBG;
	public String Date;
	public String FBG;
	public String PBG;
}
