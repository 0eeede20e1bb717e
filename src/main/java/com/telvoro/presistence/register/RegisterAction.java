/*
 * Builds the account registration request from device details, the login ID and password, the SMS
 * CAPTCHA and two Baidu identifiers. The constructor only stores the nine strings;
 * constructRequest copies each one under its server key into a map, converts the map with
 * constructJson and appends the register path to the inherited url.
 */
package com.telvoro.presistence.register;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class RegisterAction extends AbsAction {

	String DeviceID; // 设备标识
	String DeviceSN; // 设备号
	String LoginID; // 登录ID，手机号码
	String Password;// 密码
	String DeviceModel; // 设备型号
	String OSVersion; // 操作系统版本号
	String CAPTCHA; // 验证码

	String BaiduUserID;
	String BaiduChannelID;

	/**
	 * Parameter order differs from field order: Password comes third and DeviceSN fourth, so
	 * callers must follow this signature rather than the field list.
	 */
	public RegisterAction(String DeviceID, String LoginID, String Password,
			String DeviceSN, String DeviceModel, String OSVersion,
			String CAPTCHA, String BaiduUserID, String BaiduChannelID) {
		super();
		this.DeviceID = DeviceID;
		this.LoginID = LoginID;
		this.Password = Password;
		this.DeviceSN = DeviceSN;
		this.DeviceModel = DeviceModel;
		this.OSVersion = OSVersion;
		this.CAPTCHA = CAPTCHA;
		this.BaiduUserID = BaiduUserID;
		this.BaiduChannelID = BaiduChannelID;

	}

	@Override
	public void constructRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceID", DeviceID);
		map.put("LoginID", LoginID);
		map.put("Password", Password);
		map.put("DeviceSN", DeviceSN);
		map.put("DeviceModel", DeviceModel);
		map.put("OSVersion", OSVersion);
		map.put("CAPTCHA", CAPTCHA);
		map.put("BaiduUserID", BaiduUserID);
		map.put("BaiduChannelID", BaiduChannelID);

		requestData = constructJson(map);
		url += "/user/register";
	}

}
