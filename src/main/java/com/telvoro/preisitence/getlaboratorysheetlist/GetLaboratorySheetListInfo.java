/*
 * Holds one entry from a laboratory-sheet list response; GetLaboratorySheetListModule fills every
 * field through these setters from same-named JSON keys, and values stay strings exactly as
 * received, with no conversion or validation.
 */
package com.telvoro.preisitence.getlaboratorysheetlist;

public class GetLaboratorySheetListInfo {

	/**
	 * Each field is null until its setter runs, and a key missing from the response passes null to
	 * the setter.
	 */
	String LSType;
	String ULSID;
	String  LSTypeName;
	String MeasureTime;
	String UploadTime;
	String ThumbImageUrl;
	public String getLSType() {
		return LSType;
	}
	public void setLSType(String lSType) {
		LSType = lSType;
	}
	public String getULSID() {
		return ULSID;
	}
	public void setULSID(String uLSID) {
		ULSID = uLSID;
	}
	public String getLSTypeName() {
		return LSTypeName;
	}
	public void setLSTypeName(String lSTypeName) {
		LSTypeName = lSTypeName;
	}
	public String getMeasureTime() {
		return MeasureTime;
	}
	public void setMeasureTime(String measureTime) {
		MeasureTime = measureTime;
	}
	public String getUploadTime() {
		return UploadTime;
	}
	public void setUploadTime(String uploadTime) {
		UploadTime = uploadTime;
	}
	public String getThumbImageUrl() {
		return ThumbImageUrl;
	}
	public void setThumbImageUrl(String thumbImageUrl) {
		ThumbImageUrl = thumbImageUrl;
	}
	
	
}
