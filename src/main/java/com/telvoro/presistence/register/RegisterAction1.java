/*
 * Builds the same registration request as RegisterAction but without the Baidu user and channel
 * IDs. The constructor stores seven strings, and constructRequest sends them to the same register
 * path.
 */
package com.telvoro.presistence.register;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class RegisterAction1 extends AbsAction {

	String DeviceID; // 设备标识
	String DeviceSN; // 设备号
	String LoginID; // 登录ID，手机号码
	String Password;// 密码
	String DeviceModel; // 设备型号
	String OSVersion; // 操作系统版本号
	String CAPTCHA; // 验证码

	/**
	 * Arguments follow the same order as the first seven of RegisterAction, with Password before
	 * DeviceSN.
	 */
	public RegisterAction1(String DeviceID, String LoginID, String Password,
			String DeviceSN, String DeviceModel, String OSVersion,
			String CAPTCHA) {
		super();
		this.DeviceID = DeviceID;
		this.LoginID = LoginID;
		this.Password = Password;
		this.DeviceSN = DeviceSN;
		this.DeviceModel = DeviceModel;
		this.OSVersion = OSVersion;
		this.CAPTCHA = CAPTCHA;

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
		requestData = constructJson(map);
		url += "/user/register";
	}

}
