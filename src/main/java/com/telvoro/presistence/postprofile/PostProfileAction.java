/*
 * Builds the request that saves a user's profile. The constructor only stores session identifiers
 * and profile values as strings; constructRequest copies each one under its server key into a map,
 * turns the map into requestData through constructJson and appends the profile path to the url
 * held by AbsAction.
 */
package com.telvoro.presistence.postprofile;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class PostProfileAction extends AbsAction {

	String NickName;// 昵称
	String TrueName;// 真实姓名
	String Gender;// 性别
	String BirthYear;// 出生年份
	String BirthMonth;// 出生月份
	String BirthDay;// 出生日期
	String Height;// 身高
	String Weight;// 体重
	String DeviceID;
	String UserID;
	String LoginToken;

	/**
	 * Parameters do not follow field order: trueName comes right after the session values and
	 * nickName is passed last, so callers must follow this signature.
	 */
	public PostProfileAction(String deviceID, String userID, String loginToken,
			String trueName, String gender, String birthYear,
			String birthMonth, String birthDay, String height, String weight,
			String nickName) {
		super();
		DeviceID = deviceID;
		UserID = userID;
		LoginToken = loginToken;
		TrueName = trueName;
		Gender = gender;
		BirthYear = birthYear;
		BirthMonth = birthMonth;
		BirthDay = birthDay;
		Height = height;
		Weight = weight;
		NickName = nickName;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("TrueName", TrueName);
		map.put("NickName", NickName);
		map.put("Gender", Gender);
		map.put("BirthYear", BirthYear);
		map.put("BirthMonth", BirthMonth);
		map.put("BirthDay", BirthDay);
		map.put("Height", Height);
		map.put("Weight", Weight);

		requestData = constructJson(map);
		url += "/user/postProfile";

	}

}
