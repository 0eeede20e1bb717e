/*
 * Holds one knowledge article and its authors; every field is a string except list, which holds
 * Authors entries and is null until set.
 */
package com.telvoro.presistence.doctorview;

import java.util.List;

/**
 * A knowledge article: Content is HTML, list holds its authors.
 */
public class DoctorViewDetail {

	String KnowledgeID;
	String Title;
	String Abstract;
	String Content;
	List<Authors> list;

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

	/**
	 * The parameter is named abstract1 because abstract is a Java keyword and cannot name a
	 * variable.
	 */
	public void setAbstract(String abstract1) {
		Abstract = abstract1;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public List<Authors> getList() {
		return list;
	}

	public void setList(List<Authors> list) {
		this.list = list;
	}
}
