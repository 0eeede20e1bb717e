/*
 * Checks the phone number and password typed in, sends a login request with the hashed password
 * and device details, and on a successful reply saves the returned user and closes. When a push
 * registration is stored in the BAIDUPUSH preferences, closing waits for a second request that
 * uploads it. showOnPost handles both replies by their isReturn flags, and loginSuccess lets
 * toastErrorMessage close the screen when the upload, not the login, fails. The links below the
 * form open the password-recovery and registration screens.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.AbsModule;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.uploadbaidupush.UploadBaiduPushAction;
import com.telvoro.preisitence.uploadbaidupush.UploadBaiduPushModule;
import com.telvoro.presistence.login.LoginAction;
import com.telvoro.presistence.login.LoginModule;
import com.telvoro.util.MD5;
import com.telvoro.util.SharePrefenceUtil;

import java.util.HashMap;

/**
 * 登录界面. On success the user is stored in the USERINFO preferences and the screen closes, so
 * the screen below reads the new login state in its onResume.
 */
public class LoginActivity extends BaseActivity
{
    EditText et_username, et_password;
    Button btn_login;
    TextView tv_getpwd, tv_register;
    LoginModule loginModule;
    UploadBaiduPushModule uploadBaiduPushModule;
    /**
     * Set only once the login reply succeeds; from then on an error toast also closes the screen.
     */
    boolean loginSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        init();
    }

    private void init()
    {
        loginModule = new LoginModule();
        uploadBaiduPushModule = new UploadBaiduPushModule();
        et_username = (EditText) findViewById(R.id.login_edittext_username);
        et_password = (EditText) findViewById(R.id.login_edittext_password);
        btn_login = (Button) findViewById(R.id.login_button_login);
        tv_getpwd = (TextView) findViewById(R.id.login_textview_getpwd);
        tv_register = (TextView) findViewById(R.id.login_textview_register);
        btn_login.setOnClickListener(this);
        tv_getpwd.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.login_button_login:
            String mobilenum = et_username.getText().toString().trim();
            String pwd = et_password.getText().toString().trim();
            // Checks run in order and stop at the first failure: an empty number, a number whose
            // trimmed length is not 11, then an empty password. Only the length is checked, so any
            // 11 characters after trimming reach the password check.
            if (mobilenum.equals(""))
                toast(getResources().getString(R.string.telnull));
            else if (mobilenum.length() != 11)
                toast(getResources().getString(R.string.telwrong));
            else if (pwd.equals(""))
                toast("请输入密码");
            else
            {
                // TelephonyManager.getDeviceId is refused to apps on Android 10+, so the device
                // is identified by ANDROID_ID.
                String deviceSN = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // The password goes out as MD5.md5 of the trimmed text; a null ANDROID_ID is sent
                // as an empty string, and the device model and Android release go along with it.
                LoginAction loginAction = new LoginAction("2", mobilenum,
                        MD5.md5(pwd), deviceSN == null ? "" : deviceSN,
                        Build.MODEL, Build.VERSION.RELEASE);
                startThread(loginAction, loginModule, new Presistence(this));
            }
            break;
        case R.id.login_textview_getpwd:
            Intent getpwdintent = new Intent(this, GetPasswordActivity.class);
            startActivity(getpwdintent);
            break;
        case R.id.login_textview_register:
            Intent registerintent = new Intent(this, RegisterActivity.class);
            startActivity(registerintent);
            break;
        }
    }

    @Override
    public void showOnPost()
    {
        super.showOnPost();
        if (loginModule.isReturn)
        {
            loginModule.isReturn = false;
            if (isSuccess(loginModule))
            {
                loginSuccess = true;
                // The raw password is kept for the chat login (ChatActivity).
                loginModule.info.setPassword(et_password.getText().toString().trim());
                // The password was set on the info object first, so the object saved here includes
                // it.
                SharePrefenceUtil su = new SharePrefenceUtil(this,
                        SharePrefenceUtil.USERINFO);
                su.saveObject(SharePrefenceUtil.USERINFO, loginModule.info);
                // The stored value holds two comma-separated parts, passed as the third and fourth
                // arguments of the upload; an empty value skips the upload and closes the screen
                // at once.
                String baiduStr = new SharePrefenceUtil(this,
                        SharePrefenceUtil.BAIDUPUSH).getString(SharePrefenceUtil.BAIDUPUSH);
                if (!baiduStr.equals(""))
                {
                    // Closing now would cancel the upload, so the screen closes on its reply.
                    UploadBaiduPushAction pushAction = new UploadBaiduPushAction(
                            loginModule.info.getUserid(), loginModule.info.getLogintoken(),
                            baiduStr.split(",")[0], baiduStr.split(",")[1]);
                    startThread(pushAction, uploadBaiduPushModule, new Presistence(this));
                }
                else
                    finish();
            }
            else
                handleErrorMessage(loginModule);
        }
        // The screen closes on any upload reply, successful or not; the upload result itself is
        // not inspected here.
        if (uploadBaiduPushModule.isReturn)
        {
            uploadBaiduPushModule.isReturn = false;
            finish();
        }
    }

    @Override
    public void toastErrorMessage(HashMap<String, AbsModule> result)
    {
        super.toastErrorMessage(result);
        // A failed push upload does not undo the login.
        if (loginSuccess)
            finish();
    }

    @Override
    public void onBackClick(View view)
    {
        finish();
    }
}
