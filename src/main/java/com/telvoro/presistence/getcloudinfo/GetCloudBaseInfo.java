/*
 * Holds a user's profile and blood pressure plan data as strings, with a getter and setter each.
 * Unlike GetUserInfo it gives Age as one value rather than as birth date parts, and it carries a
 * user name where GetUserInfo carries an ID.
 */
package com.telvoro.presistence.getcloudinfo;

/**
 * The user's base data and blood pressure plan state shown on the cloud records screens.
 */
public class GetCloudBaseInfo {

	String UserName;
	String Age;
	String Gender;
	String Height;
	String Weight;
	String PreviousHistory;
	/**
	 * The BP fields are text: any number or time in BPStatus, BPSchemeDay or BPNextSchemeTime must
	 * be converted by the code that reads it.
	 */
	String BPStatus;
	String BPSchemeDay;
	String BPKnowledge;
	String BPNextSchemeTime;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getHeight() {
		return Height;
	}

	public void setHeight(String height) {
		Height = height;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getPreviousHistory() {
		return PreviousHistory;
	}

	public void setPreviousHistory(String previousHistory) {
		PreviousHistory = previousHistory;
	}

	public String getBPStatus() {
		return BPStatus;
	}

	public void setBPStatus(String bPStatus) {
		BPStatus = bPStatus;
	}

	public String getBPSchemeDay() {
		return BPSchemeDay;
	}

	public void setBPSchemeDay(String bPSchemeDay) {
		BPSchemeDay = bPSchemeDay;
	}

	public String getBPKnowledge() {
		return BPKnowledge;
	}

	public void setBPKnowledge(String bPKnowledge) {
		BPKnowledge = bPKnowledge;
	}

	public String getBPNextSchemeTime() {
		return BPNextSchemeTime;
	}

	public void setBPNextSchemeTime(String bPNextSchemeTime) {
		BPNextSchemeTime = bPNextSchemeTime;
	}
}
