/*
 * Holds the header data of one lab sheet (ID, type, measure time, thumbnail and image links) as
 * strings with getters and setters. GetLaboratorySheetDetaiMoudle creates it and sets every field
 * from the reply. The fields are package-private, so code in this package can also read them
 * directly.
 */
package com.telvoro.preisitence.getLaboratorySheetDetail;

/**
 * 化验单明细
 * 
 */
public class LaboratorySheetDetail {
	/*"	ULSID":"ULSID1",                                //化验单唯一ID
	 * 								"LSType":"1",                                   //化验单类型
	 * 								"MeasureTime":"20140927",                     化验时间            
	 * 								"ThumbnailUrl":"http://img.example/thumb.png",           //缩略地址
	 * 								"ImageUrl":"http://img.example/thumb.png" 				*/
	String ULSID;
	String LSType;
	String MeasureTime;
	String ThumbnailUrl;
	String ImageUrl;
	/**
	 * Getters return null for any field that has not been set.
	 */
	public String getULSID() {
		return ULSID;
	}
	public void setULSID(String uLSID) {
		ULSID = uLSID;
	}
	public String getLSType() {
		return LSType;
	}
	public void setLSType(String lSType) {
		LSType = lSType;
	}
	public String getMeasureTime() {
		return MeasureTime;
	}
	public void setMeasureTime(String measureTime) {
		MeasureTime = measureTime;
	}
	public String getThumbnailUrl() {
		return ThumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		ThumbnailUrl = thumbnailUrl;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	
}
