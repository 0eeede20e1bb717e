/*
 * Shows the details of one symptom assessment, chosen by the "USID" extra that EdemaActivity puts
 * in the intent. init reads the extra, creates the module and binds the views, then starts the
 * detail request. On success, showOnPost calls initData, which copies the detail fields into the
 * text views.
 */
package com.telvoro.activity.user.illmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.symptom.GetUserSymptomDetail;
import com.telvoro.presistence.symptom.GetUserSymptomDetailAction;
import com.telvoro.presistence.symptom.GetUserSymptomDetailModule;

/**
 * 疾病评估信息
 *
 */
public class EdemaInfoActivity extends BaseActivity {
	TextView tv_time;
	TextView tv_name;
	TextView tv_level;
	TextView tv_message;

	TextView tv_cho;
	TextView tv_hdl;
	TextView tv_smoke;
	TextView tv_blood_press;
	TextView tv_bmi;
	TextView tv_blood_glucose;
	TextView tv_lunch_two_hour;
	TextView tv_doctor_tip;

	Presistence presistence;
	GetUserSymptomDetailAction action;
	GetUserSymptomDetailModule module;

	String USID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.edema_info);

		init();
	}

	private void init() {
		// Must be read before startGetUserSymptomDetailThread, which passes USID to the action;
		// getStringExtra gives null if the extra is absent.
		USID = getIntent().getStringExtra("USID");
		module = new GetUserSymptomDetailModule();
		tv_time = (TextView) findViewById(R.id.time);
		tv_name = (TextView) findViewById(R.id.name);
		tv_level = (TextView) findViewById(R.id.level);
		tv_message = (TextView) findViewById(R.id.message);

		tv_blood_press = (TextView) findViewById(R.id.status_sbp);
		tv_cho = (TextView) findViewById(R.id.status_cho);
		tv_blood_glucose = (TextView) findViewById(R.id.status_kongfu);
		tv_hdl = (TextView) findViewById(R.id.status_hdl);
		tv_smoke = (TextView) findViewById(R.id.status_smoke);
		tv_lunch_two_hour = (TextView) findViewById(R.id.status_lunch_two_time);
		tv_bmi = (TextView) findViewById(R.id.status_bmi);
		tv_doctor_tip = (TextView) findViewById(R.id.doctor_tip);

		startGetUserSymptomDetailThread();
	}

	@Override
	public void showOnPost() {
		if (module.isReturn) {
			// Cleared first so that each response is applied only once.
			module.isReturn = false;

			if (isSuccess(module)) {
				initData();
			} else {
				handleErrorMessage(module);
			}
		}

		super.showOnPost();
	}

	private void initData() {
		GetUserSymptomDetail detail = module.detail;
		tv_time.setText(detail.BeginTime);
		tv_name.setText("症状:" + detail.SymptomName);
		tv_message.setText(detail.Message);

		// RiskLevel arrives as a string; 1, 2 and 3 map to low, medium and high, and any other
		// number leaves tv_level with its layout text. A non-numeric value makes Integer.valueOf
		// throw NumberFormatException.
		int level = Integer.valueOf(detail.RiskLevel);
		switch (level) {
		case 1:
			tv_level.setText("低");
			break;
		case 2:
			tv_level.setText("中");
			break;
		case 3:
			tv_level.setText("高");
			break;

		default:
			break;
		}

		// Each risk field is shown exactly as received, with no mapping like the one applied to
		// the risk level above.
		tv_cho.setText(detail.CHOLRisk);
		tv_hdl.setText(detail.HDLRisk);
		tv_smoke.setText(detail.SmokingRisk);
		tv_blood_press.setText(detail.SBPRisk);
		tv_bmi.setText(detail.BMIRisk);
		tv_blood_glucose.setText(detail.FBGRisk);
		tv_lunch_two_hour.setText(detail.PBGRisk);
		tv_doctor_tip.setText(detail.SeeDoctorHint);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	private void startGetUserSymptomDetailThread() {
		LoginInfo info = getUserInfo();
		// Sends the logged-in user's id and token along with USID.
		action = new GetUserSymptomDetailAction(info.getUserid(),
				info.getLogintoken(), USID);
		presistence = new Presistence(this);
		startThread(action, module, presistence);
	}
}
