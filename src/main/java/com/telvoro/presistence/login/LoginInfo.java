/*
 * Holds the signed-in user's ID, login token, profile and password as strings, each with a getter
 * and setter. Those accessors are what a stored copy is written from and read back through.
 * Compared with GetUserInfo it adds the token, nickname and mobile number, and names the birth
 * fields Birthyear, Birthmonth and Birthday.
 */
package com.telvoro.presistence.login;

/**
 * The logged-in user as the login/register replies give it; stored with fastjson in prefs
 * "userinfo". Password is the plain password typed, used for the chat login.
 */
public class LoginInfo {

	String Userid;
	/**
	 * The token that pairs with Userid for requests made while signed in, such as the UserID and
	 * LoginToken that UpdateExercisePlanAction sends.
	 */
	String Logintoken;
	String Truename;
	String NickName;
	/**
	 * The birth date is three separate strings; Birthday holds only the day part, not a full date.
	 */
	String Birthyear;
	String Birthmonth;
	String Birthday;
	String Gender;
	String Height;
	/**
	 * Height and Weight are text here, as in the other profile types, and must be parsed before
	 * any arithmetic.
	 */
	String Weight;
	String PreviousHistory;
	String LivingHabits;
	/**
	 * Kept as text, so leading zeros or a plus sign are preserved exactly as received.
	 */
	String Mobilephone;
	String Password;

	public String getUserid() {
		return Userid;
	}

	public void setUserid(String userid) {
		Userid = userid;
	}

	public String getLogintoken() {
		return Logintoken;
	}

	public void setLogintoken(String logintoken) {
		Logintoken = logintoken;
	}

	public String getTruename() {
		return Truename;
	}

	public void setTruename(String truename) {
		Truename = truename;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getBirthyear() {
		return Birthyear;
	}

	public void setBirthyear(String birthyear) {
		Birthyear = birthyear;
	}

	public String getBirthmonth() {
		return Birthmonth;
	}

	public void setBirthmonth(String birthmonth) {
		Birthmonth = birthmonth;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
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

	public String getLivingHabits() {
		return LivingHabits;
	}

	public void setLivingHabits(String livingHabits) {
		LivingHabits = livingHabits;
	}

	public String getMobilephone() {
		return Mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		Mobilephone = mobilephone;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}
}
