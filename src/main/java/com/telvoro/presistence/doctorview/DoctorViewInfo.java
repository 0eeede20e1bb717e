/*
 * One knowledge article entry, held as strings. DoctorViewModule sets eight fields and leaves
 * DataCount and SourceType null, while MyOrderModule sets all ten. Identity rests on KnowledgeID
 * alone, so changing it while the entry sits in a HashSet or is a HashMap key makes the entry
 * unreachable.
 */
package com.telvoro.presistence.doctorview;

public class DoctorViewInfo {

	String DataCount;
	
	String Abstract;

	String KnowledgeID;
	
	String PictureUrl;
	
	String Title;
	
	String AuthorName;
	
	String DoctorID;
	
	String DoctorJobTitle;
	
	String SourceType;
	
	String TagTitle;
	
	public String getDataCount() {
		return DataCount;
	}

	public void setDataCount(String dataCount) {
		DataCount = dataCount;
	}

	public String getKnowledgeID() {
		return KnowledgeID;
	}

	public void setKnowledgeID(String knowledgeID) {
		KnowledgeID = knowledgeID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getAbstract() {
		return Abstract;
	}

	public void setAbstract(String abstract1) {
		Abstract = abstract1;
	}

	public String getPictureUrl() {
		return PictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		PictureUrl = pictureUrl;
	}
	
	public String getAuthorName() {
		return AuthorName;
	}

	public void setAuthorName(String authorName) {
		AuthorName = authorName;
	}
	
	public String getDoctorID() {
		return DoctorID;
	}

	public void setDoctorID(String doctorID) {
		DoctorID = doctorID;
	}

	public String getDoctorJobTitle() {
		return DoctorJobTitle;
	}

	public void setDoctorJobTitle(String doctorJobTitle) {
		DoctorJobTitle = doctorJobTitle;
	}

	public String getSourceType() {
		return SourceType;
	}

	public void setSourceType(String sourceType) {
		SourceType = sourceType;
	}

	public String getTagTitle() {
		return TagTitle;
	}

	public void setTagTitle(String tagTitle) {
		TagTitle = tagTitle;
	}

	/** The same article whatever list it came from: items are compared by KnowledgeID. */
	@Override
	public boolean equals(Object o) {
		// Because && binds tighter than ||, the ID check runs only when o is not this. A null
		// KnowledgeID here makes every other object unequal, so two entries without IDs never
		// match.
		return o == this || o instanceof DoctorViewInfo && KnowledgeID != null
				&& KnowledgeID.equals(((DoctorViewInfo) o).KnowledgeID);
	}

	@Override
	public int hashCode() {
		// Null IDs hash to 0. This stays consistent with equals, since a null-ID entry equals only
		// itself.
		return KnowledgeID == null ? 0 : KnowledgeID.hashCode();
	}
}
