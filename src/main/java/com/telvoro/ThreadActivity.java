/*
 * Base activity for screens that run network requests. Subclasses supply startThread and
 * startIOThread, which run an action into a module, and showOnPost, which handles the result. It
 * reads a module's status string, where 200 means success and 105 or 108 send the user to login.
 * It reads login state from the user-info preferences and hides the soft keyboard when
 * HideSoftInput.isShouldHideInput accepts a touch-down.
 */
package com.telvoro;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.telvoro.activity.user.LoginActivity;
import com.telvoro.network.AbsAction;
import com.telvoro.network.AbsModule;
import com.telvoro.network.ErrorModule;
import com.telvoro.network.HttpTask;
import com.telvoro.network.IOHttpTask;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.util.HideSoftInput;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.wiget.QuestionNoEffecteDialog;

import java.util.HashMap;

public abstract class ThreadActivity extends Activity
{
	abstract public void startThread(AbsAction action, AbsModule module, HttpTask task);

	abstract public void startIOThread(AbsAction action, AbsModule module, IOHttpTask task);

	abstract public void showOnPost();

	// 获取错误消息
	public void toastErrorMessage(HashMap<String, AbsModule> result)
	{
		// The error module is looked up under the key 1 and cast to ErrorModule.
		ErrorModule error = (ErrorModule) result.get("1");
		String message = error.errorMessage;
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	// 吐司
	public void toast(String str)
	{
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}

	// 获取loignToken
	public String getLoginToken()
	{
		SharePrefenceUtil su = new SharePrefenceUtil(this, SharePrefenceUtil.USERINFO);
		return su.getLoginToken();
	}

	// 请求是否成功
	public boolean isSuccess(AbsModule module)
	{
		// Only the exact string 200 counts as success; statuses are compared as text, not as
		// numbers.
		if (module.status.equals("200"))
			return true;
		else
			return false;
	}

	// 请求是否丢失登陆
	public boolean isLoseLogin(AbsModule module)
	{
		if (module.status.equals("105") || module.status.equals("108"))
			return true;
		else
			return false;
	}

	// 通用处理错误信息
	public void handleErrorMessage(AbsModule module)
	{
		// Uses the same codes as isLoseLogin. Those codes show the message and open login, 801
		// opens a dialog without showing the message, and every other code only shows the message.
		if (module.status.equals("105") || module.status.equals("108"))
		{
			toast(module.message);
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else if (module.status.equals("801"))
		{
			QuestionNoEffecteDialog.creatAlertDialog(this);
		} else
		{
			toast(module.message);
		}
	}

	// 获取用户信息
	public LoginInfo getUserInfo()
	{
		SharePrefenceUtil su = new SharePrefenceUtil(this, SharePrefenceUtil.USERINFO);
		return su.getUserInfo();
	}

	// 判断是否是登陆状态
	public boolean isLogin()
	{
		// Any non-empty token counts as logged in; the token is not checked against the server
		// here.
		if (getLoginToken().equals("")) // not logged in
		{
			return false;
		} else
		{
			return true;
		}
	}

	// 判断是否已经登录
	public boolean isNotUseIntentLogin()
	{
		// Opens login as a side effect when the user is not logged in, so callers should stop
		// their action when this returns false.
		if (!isLogin())
		{
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivity(loginIntent);
			return false;
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Checks only touch-down events, so the check happens once per gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (HideSoftInput.isShouldHideInput(v, ev))
			{
				HideSoftInput.hideSoftInput(v.getWindowToken(), this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
