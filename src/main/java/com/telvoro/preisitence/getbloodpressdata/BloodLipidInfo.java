/*
 * Plain holder for one lipid record, filled by GetBloodLipidModule.
 */
package com.telvoro.preisitence.getbloodpressdata;

/**
 * 血脂实体类
 */
public class BloodLipidInfo {
	public String Cholesterol;
	public String Date;
	public String HDL;
	public String LDL;
	public String Triglyceride;
}
