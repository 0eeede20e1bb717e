/*
 * Holds one user profile as strings, with a getter and setter for each field; nothing is checked
 * or converted here.
 */
package com.telvoro.preisitence.getuserinfo;

/**
 * The user profile from /user/getProfile.
 */
public class GetUserInfo {

	String UserID;
	String TrueName;
	String Gender;
	/**
	 * The birth date arrives as three separate strings for year, month and day, not as one date
	 * value.
	 */
	String BirthYear;
	String BirthMonth;
	String BirthDay;
	/**
	 * Height and Weight are text; parse them before doing any arithmetic such as a body mass
	 * calculation.
	 */
	String Height;
	String Weight;
	/**
	 * LivingHabits and PreviousHistory are single strings each; how several entries are packed
	 * into one is not decided in this class.
	 */
	String LivingHabits;
	String PreviousHistory;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getTrueName() {
		return TrueName;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getBirthYear() {
		return BirthYear;
	}

	public void setBirthYear(String birthYear) {
		BirthYear = birthYear;
	}

	public String getBirthMonth() {
		return BirthMonth;
	}

	public void setBirthMonth(String birthMonth) {
		BirthMonth = birthMonth;
	}

	public String getBirthDay() {
		return BirthDay;
	}

	public void setBirthDay(String birthDay) {
		BirthDay = birthDay;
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

	public String getLivingHabits() {
		return LivingHabits;
	}

	public void setLivingHabits(String livingHabits) {
		LivingHabits = livingHabits;
	}

	public String getPreviousHistory() {
		return PreviousHistory;
	}

	public void setPreviousHistory(String previousHistory) {
		PreviousHistory = previousHistory;
	}
}
