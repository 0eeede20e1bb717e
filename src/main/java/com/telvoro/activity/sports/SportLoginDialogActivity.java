/*
 * Dialog-style prompt with two paths. Log in opens the login screen, and try it opens the sports
 * screen directly. Either way the prompt finishes itself, so going back does not return to it.
 */
package com.telvoro.activity.sports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.LoginActivity;

public class SportLoginDialogActivity extends BaseActivity {
	TextView tv_login, tv_tryuse;//登录和试一试

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sportdialognologin);
		tv_login = (TextView) findViewById(R.id.login);//登录按钮,点击进入登录界面
		tv_tryuse = (TextView) findViewById(R.id.tryuse);//试一试按钮,点击直接进入运动打卡界面
		tv_login.setOnClickListener(this);
		tv_tryuse.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login://点击登录按钮进入登录界面
			Intent intent = new Intent(SportLoginDialogActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tryuse://点击试一试跳转到运动打卡界面
			Intent intent1 = new Intent(SportLoginDialogActivity.this,
					SportsActivity.class);
			startActivity(intent1);
			finish();
			break;

		}
	}

	/**
	 * Left empty, so this back handler leaves the prompt open.
	 */
	@Override
	public void onBackClick(View v) {
	
	}

}
