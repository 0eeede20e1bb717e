/*
 * Builds the request that checks a password-reset CAPTCHA for a login ID: the constructor stores
 * both values, and constructRequest packs them with a fixed DeviceID into the JSON body.
 */
package com.telvoro.presistence.getpassword;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class CheckResetPasswordCAPTCHAAction extends AbsAction{
    String LoginID;

    String CAPTCHA;

    public CheckResetPasswordCAPTCHAAction(String LoginID, String CAPTCHA)
    {
        this.LoginID=LoginID;

        this.CAPTCHA=CAPTCHA;
    }

    @Override
    public void constructRequest() {
        HashMap<String,String> map=new HashMap<String,String>();

        map.put("DeviceID", "2");

        map.put("LoginID", LoginID);

        map.put("CAPTCHA", CAPTCHA);

        requestData=constructJson(map);

        // The path is appended to the inherited url, so calling constructRequest twice on one
        // instance would repeat the path.
        url+="/user/checkResetPasswordCAPTCHA";
    }
}
