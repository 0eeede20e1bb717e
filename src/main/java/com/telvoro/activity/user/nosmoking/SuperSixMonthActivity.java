/*
 * On every creation, sends a quit-smoking record for the logged-in user to the server in the
 * background, with the fixed value "4" and the other fields empty. showOnPost clears the module's
 * isReturn flag before the base class handles the finished request. The two buttons open
 * PrepareSmokingActivity with SMOKINGSTATUS "2" or the community board. Unlike the risk page, this
 * screen is not finished, so back returns here.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.bbs.BBSActivity;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.nosmoking.SaveUserQuitSmokingDataAction;
import com.telvoro.preisitence.nosmoking.SaveUserQuitSmokingDataModule;
import com.telvoro.presistence.login.LoginInfo;

public class SuperSixMonthActivity extends BaseActivity {

	Button button1;
	Button button2;

	Presistence saveQuitPresistence;
	SaveUserQuitSmokingDataAction saveUserQuitSmokingDataAction;
	SaveUserQuitSmokingDataModule saveUserQuitSmokingDataModule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoking_super_six_month);
		init();
	}

	private void init() {
		// The module has to exist before startSaveQuitSmokingDataThread, which passes it to
		// startNoDialogThread along with the action and persistence.
		saveUserQuitSmokingDataModule = new SaveUserQuitSmokingDataModule();

		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		// The save starts as soon as the screen is set up, before any button is pressed.
		startSaveQuitSmokingDataThread();
	}
	
	/**
	 * 开始异步连接线程
	 */
	private void startSaveQuitSmokingDataThread() {
		LoginInfo info = getUserInfo();
		// Only the user id, login token and "4" are filled in; the other four arguments are empty
		// strings.
		saveUserQuitSmokingDataAction = new SaveUserQuitSmokingDataAction(info.getUserid(), info.getLogintoken(),
				"", "", "4", "");
		saveQuitPresistence = new Presistence(this);
		startNoDialogThread(saveUserQuitSmokingDataAction, saveUserQuitSmokingDataModule, saveQuitPresistence);
	}
	
	@Override
	public void showOnPost() {
		// The flag is reset whenever it was set, so it is false by the time the base class's
		// showOnPost runs.
		if (saveUserQuitSmokingDataModule.isReturn) {
			saveUserQuitSmokingDataModule.isReturn = false;
		}
		super.showOnPost();
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button1://进入准备戒烟节目界面
				Intent intent = new Intent(SuperSixMonthActivity.this, PrepareSmokingActivity.class);
				// Passes the same SMOKINGSTATUS value "2" that SmokingRiskActivity uses for this
				// screen.
				intent.putExtra("SMOKINGSTATUS", "2");
				startActivity(intent);
				break;
			case R.id.button2://进入社区
                Intent bbsintent = new Intent(SuperSixMonthActivity.this, BBSActivity.class);
                startActivity(bbsintent);
				break;
		}
	}

}
