/*
 * Holds one forum topic's author, title, body and category as strings, each with a getter and
 * setter. Unlike the other reply types its field names start in lower case. recordCreateTime stays
 * text and is not parsed into a date here.
 */
package com.telvoro.presistence.bbsposting;

/**
 * A forum topic as the server returns it after submission.
 */
public class Posting {

	String userID;
	String userName;
	String topicID;
	String topicTitle;
	String topicContent;
	String category;
	String categoryName;
	String recordCreateTime;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTopicID() {
		return topicID;
	}

	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getRecordCreateTime() {
		return recordCreateTime;
	}

	public void setRecordCreateTime(String recordCreateTime) {
		this.recordCreateTime = recordCreateTime;
	}
}
