/*
 * Collects one blood pressure reading (high and low pressure, heart rate and a time) from three
 * sliders and plus/minus buttons, posts it, and shows the returned conclusion and warning.
 * onCreate binds the views and fills the time, and onResume resets the sliders to fixed positions
 * and, for a logged-in user, asks for a tip text. The tip request and the collect request both
 * finish in showOnPost, which tells them apart by the TISHITAG string set when each request
 * starts. After a successful collect, BLOODPRESSURETAG records whether the bottom button leads to
 * the survey or to the cloud records.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.coludrecords.CloudRecordsActivity;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.bloodcollect.BloodCollectAction;
import com.telvoro.presistence.bloodcollect.BloodCollectModule;
import com.telvoro.presistence.collectindividuation.BloodIndividuationAction;
import com.telvoro.presistence.collectindividuation.BloodIndividuationModule;
import com.telvoro.timeselector.DatePickerMethod;
import com.telvoro.util.formatStrings;

import java.util.ArrayList;

// 采血首页
public class CollectBloodPressureActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String TAG = "CollectBloodPressure";
	TextView tv_tishi,target_text;
	ImageView gaoya_minus, gaoya_plus, diya_minus, diya_plus;
	Button answerquestion, bt_select, commit, finish;
	ImageView iv_xinlv;
	TextView warn, tishi, message, hpre, lpre, tv_xinlv;
	EditText time;
	SeekBar highseek, lowseek, seekbar_xinlv;
	Presistence presistence;
	CheckBox currenttime;
	DatePickerMethod method;
	BloodCollectAction bloodcollectaction;
	BloodIndividuationModule bloodindividuationmodule;
	BloodCollectModule bloodcollectmodule;
	LinearLayout layout1, layout3;
	RelativeLayout layout2;
	Button to_login,to_register;
	ImageView target_imageview;

	/**
	 * gaoya_progressValues and diya_progressValues hold slider progress plus 40 and are the base
	 * the plus/minus buttons step from; xinlv is the heart-rate flag read on commit.
	 */
	String lpres, hpres, times, xinlv = "0",gaoya_progressValues,diya_progressValues;
	// 是否打勾的布尔值
	boolean noiv = false;

	/**
	 * Set to "wrong" or "right" from the collect reply's NeedInvestigation value and read by the
	 * bottom button; it stays empty until a reading is accepted.
	 */
	String BLOODPRESSURETAG = "";
	/**
	 * Names which reply showOnPost should handle next: "TISHITAG" for the tip query, "COLLECT" for
	 * a submitted reading, and empty once handled.
	 */
	String TISHITAG = "";
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_bloodpressure);
		init();
		// The time field starts filled with the current date text, so commit works without opening
		// the picker.
		time.setText(formatStrings.getSimpDate());
		// A logged-in user sees the input layout with the result layout hidden.
		if(isLogin()){
			layout1.setVisibility(View.VISIBLE);
			layout3.setVisibility(View.GONE);
			answerquestion.setText("开始回答");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen puts the sliders back here: with the offsets, high shows
		// 80+40=120, low shows 40+40=80 and heart rate shows 40+20=60.
		highseek.setProgress(80);
		lowseek.setProgress(40);
		seekbar_xinlv.setProgress(40);
		if (isLogin()) {
			getUserBloodIndividuation();
		} else {
			answerquestion.setText("登录");
			tv_tishi.setText("您目前还没有注册登录哦！\n注册登录后：\n1.会将你输入的值记入云病历。\n2.会根据您输入的指标情况进行分析。\n3.会为您制定个性化的监测方案和健康生活方式指导。");
			tishi.setText("推荐测量时间:\n" + "上午：06:00-10:00\n" + "下午：16:00-20:00");
		}
	}

	// 登录后查询个体化血压指南
	private void getUserBloodIndividuation() {
		// The query uses the user's id and login token; its reply lands in
		// bloodindividuationmodule, which showOnPost reads.
		BloodIndividuationAction bloodindividuationaction = new BloodIndividuationAction(
				"2", getUserInfo().getUserid(), getUserInfo().getLogintoken());
		bloodindividuationmodule = new BloodIndividuationModule();
		Presistence presistence = new Presistence(this);
		startNoDialogThread(bloodindividuationaction, bloodindividuationmodule,
				presistence);
		// The tag lets showOnPost route this reply to the tip branch.
		TISHITAG = "TISHITAG";
	}

	private void init() {
		// Created once and reused by every commit, so isReturn and bloodcollectinfo carry over
		// between submissions.
		bloodcollectmodule = new BloodCollectModule();
		target_text=(TextView) findViewById(R.id.target_text);
		target_imageview=(ImageView) findViewById(R.id.target_imageview1);
		to_login=(Button) findViewById(R.id.target_button_login);
		to_register=(Button) findViewById(R.id.target_button_register);
		to_login.setOnClickListener(this);
		to_register.setOnClickListener(this);
		layout1 = (LinearLayout) findViewById(R.id.bloodpressure_layout1);
		layout2 = (RelativeLayout) findViewById(R.id.bloodpressure_layout2);
		layout3 = (LinearLayout) findViewById(R.id.bloodpressure_layout3);
		warn = (TextView) findViewById(R.id.collect_warn);
		message = (TextView) findViewById(R.id.collect_message);
		hpre = (TextView) findViewById(R.id.bloodpressure_textview_gaoya);
		lpre = (TextView) findViewById(R.id.bloodpressure_textview_diya);
		tv_xinlv = (TextView) findViewById(R.id.bloodpressure_textview_xinlv);
		highseek = (SeekBar) findViewById(R.id.bloodpressure_seekbar_gaoya);
		iv_xinlv = (ImageView) findViewById(R.id.bloodpressure_imageview_xinlv);
		iv_xinlv.setOnClickListener(this);
		highseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Shown high pressure is progress plus 40, e.g. progress 80 shows 120; the same
				// string is the base for the plus/minus buttons.
				gaoya_progressValues = String.valueOf(progress + 40);
				hpre.setText(gaoya_progressValues);
			}
		});
		lowseek = (SeekBar) findViewById(R.id.bloodpressure_seekbar_diya);
		lowseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Shown low pressure uses the same +40 offset, e.g. progress 40 shows 80.
				diya_progressValues = String.valueOf(progress + 40);
				lpre.setText(diya_progressValues);
			}
		});
		seekbar_xinlv = (SeekBar) findViewById(R.id.bloodpressure_seekbar_xinlv);
		seekbar_xinlv.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Heart rate shows progress plus 20, e.g. 40 shows 60; it is kept only in
				// tv_xinlv, which commit reads back.
				String s = String.valueOf(progress + 20);
				tv_xinlv.setText(s);
			}
		});

		time = (EditText) findViewById(R.id.bloodpressure_edittext_time);
		time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a new picker that writes the chosen date and time into the time
				// field.
				method = new DatePickerMethod();
				method.showDateTimePicker(
						CollectBloodPressureActivity.this, time);
			}
		});
		tishi = (TextView) findViewById(R.id.bloodpressure_textview_tishi);
		commit = (Button) findViewById(R.id.bloodpressure_button_commit);
		commit.setOnClickListener(this);
		bt_select = (Button) findViewById(R.id.bloodpressure_button_select);
		bt_select.setOnClickListener(this);
		answerquestion = (Button) findViewById(R.id.bloodpressure_button_back);
		answerquestion.setOnClickListener(this);

		gaoya_plus = (ImageView) findViewById(R.id.gaoya_plus);
		gaoya_minus = (ImageView) findViewById(R.id.gaoya_minus);
		gaoya_plus.setOnClickListener(this);
		gaoya_minus.setOnClickListener(this);

		diya_plus = (ImageView) findViewById(R.id.diya_plus);
		diya_minus = (ImageView) findViewById(R.id.diya_minus);
		diya_plus.setOnClickListener(this);
		diya_minus.setOnClickListener(this);
		tv_tishi = (TextView) findViewById(R.id.collect_textview_tishi);

		ImageView iv_msg = (ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The message screen opens only when isNotUseIntentLogin returns true.
				if (isNotUseIntentLogin()) {
					Intent messageintent = new Intent(
							CollectBloodPressureActivity.this,
							MessageActivity.class);
					startActivity(messageintent);
				}
			}
		});

	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void showOnPost() {
		// A tip reply that comes back after collect is tapped finds the collect tag; it is ignored
		// so that the collect request's own reply is handled.
		if (TISHITAG.equals("COLLECT") && bloodcollectmodule.isReturn) {
			// Clearing the flag and the tag keeps the same reply from being handled twice.
			bloodcollectmodule.isReturn = false;
			TISHITAG = "";
			if (isSuccess(bloodcollectmodule)) {
				pd.dismiss();
				layout1.setVisibility(View.GONE);
				layout3.setVisibility(View.VISIBLE);
				// Conclusion, warning and NeedInvestigation all come from the reply stored in
				// bloodcollectinfo.
				String n = bloodcollectmodule.bloodcollectinfo.getConclusion();
				String w = bloodcollectmodule.bloodcollectinfo.getWarning();
				String needinvestigation = bloodcollectmodule.bloodcollectinfo
						.getNeedInvestigation();
				message.setText(n);
				if (isLogin()) {
					// NeedInvestigation is compared with the exact strings "True" and "False"; any
					// other value leaves tv_tishi and BLOODPRESSURETAG unchanged.
					if (needinvestigation.equals("True")) {
						tv_tishi.setText("通过回答以下几个问题，可以让私人医生及时了解您指标异常的原因，以便更有针对性的为您提供健康管理服务。");
						BLOODPRESSURETAG = "wrong";

					} else if (needinvestigation.equals("False")) {
						tv_tishi.setVisibility(View.GONE);
						answerquestion.setVisibility(View.VISIBLE);
						answerquestion.setText("查看分析报告");
						BLOODPRESSURETAG = "right";
					}
				}
				// An empty warning hides the warning view; otherwise its text is shown.
				if (w.equals("")) {
					warn.setVisibility(View.GONE);
				} else {
					warn.setVisibility(View.VISIBLE);
					warn.setText(w);
				}
			} else {
				handleErrorMessage(bloodcollectmodule);
			}
		} else if (TISHITAG.equals("TISHITAG")) {
			TISHITAG = "";
			// Only the first tip is shown; a null or empty list keeps the text already in tishi.
			ArrayList<String> list = bloodindividuationmodule.list;
			if (list != null && !list.isEmpty()) {
				tishi.setText(list.get(0));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.target_button_login:
			Intent loginintent=new Intent(CollectBloodPressureActivity.this, LoginActivity.class);
			startActivity(loginintent);
			break;
		case R.id.target_button_register:
			Intent registerintent=new Intent(CollectBloodPressureActivity.this, RegisterActivity.class);
			startActivity(registerintent);
			break;
		//+、-的自增、自减
		case R.id.gaoya_minus:
			// Minus steps one below the shown value: at the floor 40 nothing changes, otherwise
			// progress becomes value minus 41, e.g. 120 gives 79, and setProgress fires the
			// listener, which rewrites the text as 79+40=119.
			String myhpre_value = hpre.getText().toString();
			if (myhpre_value.equals("40")) {		
				hpre.setText("40");
				break;
			} else {
				int gaoya_s1 = Integer.parseInt(gaoya_progressValues) - 41;
				hpre.setText(String.valueOf(gaoya_s1));
				highseek.setProgress(gaoya_s1);
			}
			break;
		case R.id.gaoya_plus:
			// Plus sets progress to value minus 39, e.g. 120 gives 81 and the listener then shows
			// 121; at 240 nothing changes.
			String hpre_value = hpre.getText().toString();
			if (hpre_value.equals("240")) {
				hpre.setText("240");
				break;
			} else {
				int gaoya_s = Integer.parseInt(gaoya_progressValues) - 39;
				hpre.setText(String.valueOf(gaoya_s));
				highseek.setProgress(gaoya_s);
			}
			break;
		case R.id.diya_minus:
			// Low pressure steps the same way, with a floor of 40.
			String mydiya_value = lpre.getText().toString();
			if (mydiya_value.equals("40")) {
				lpre.setText("40");
				break;
			} else {
				int diya_s1 = Integer.parseInt(diya_progressValues) - 41;
				lpre.setText(String.valueOf(diya_s1));		
				lowseek.setProgress(diya_s1);
			}
			break;
		case R.id.diya_plus:
			// Low pressure's ceiling is 160.
			String mydiya_value1 = lpre.getText().toString();
			if (mydiya_value1.equals("160")) {
				lpre.setText("160");
				break;
			} else {
				int diya_s = Integer.parseInt(diya_progressValues) - 39;
				lpre.setText(String.valueOf(diya_s));
				lowseek.setProgress(diya_s);
			}
			break;
		case R.id.bloodpressure_imageview_xinlv:
			// Toggles the heart-rate tick image; ticked sets the flag to "-1" so commit sends -1
			// in place of the slider value, unticked restores "0".
			if (!noiv) {
				iv_xinlv.setBackgroundResource(R.drawable.xinlv_point2);
				noiv = true;
				xinlv = "-1";
			} else {
				iv_xinlv.setBackgroundResource(R.drawable.xinlv_potin1);
				noiv = false;
				xinlv = "0";
			}
			break;
		case R.id.bloodpressure_button_commit:
			// An empty time only shows a toast and sends nothing.
			if (time.getText().toString().equals("")) {
				toast(getResources().getString(R.string.bloodtime));
			} else {
				hpres = hpre.getText().toString();
				lpres = lpre.getText().toString();
				times = time.getText().toString() + ":00";
				// A "0" flag means "use the slider value". Any other value sends "-1". The flag
				// itself stays as it is, so a second commit reads it again.
				String heartrate = xinlv.equals("0") ? tv_xinlv.getText().toString() : "-1";
				// Both values are parsed from the shown text; low must be strictly below high, so
				// 90 over 90 is rejected with a toast.
				int lpressure = Integer.parseInt(lpres);
				int hpressure = Integer.parseInt(hpres);
				if (lpressure >= hpressure) {
					Toast.makeText(
							CollectBloodPressureActivity.this,
							getResources().getString
									(R.string.fillwrong),
							Toast.LENGTH_LONG)
							.show();
				} else {
					// The tag is set before the request starts so showOnPost routes its reply to
					// the collect branch.
					TISHITAG = "COLLECT";
					if (isLogin()) {
						bloodcollectaction = new BloodCollectAction("2",
								getUserInfo().getUserid(), getLoginToken(),
								hpres, lpres, times, heartrate);
						presistence = new Presistence(this);
						startThread(bloodcollectaction, bloodcollectmodule,
								presistence);
					} else {
						// Without login the same request is sent with user id "-1" and an empty
						// token.
						bloodcollectaction = new BloodCollectAction("2", "-1",
								"", hpres, lpres, times, heartrate);
						presistence = new Presistence(this);
						startThread(bloodcollectaction, bloodcollectmodule,
								presistence);
					}
				}
			}
			break;
		case R.id.bloodpressure_button_select:
			if(isNotUseIntentLogin()){
			Intent selectintent = new Intent(
					CollectBloodPressureActivity.this,
					BloodPressureActivity.class);
			startActivity(selectintent);
			}
			break;
		case R.id.bloodpressure_button_back:
			if (isLogin()) {
				// "wrong" opens the survey with the BPID from the last collect reply and closes
				// this screen; "right" opens cloud records and keeps it open; an empty tag does
				// nothing.
				if (BLOODPRESSURETAG.equals("wrong")) {
					Intent intent = new Intent(CollectBloodPressureActivity.this,
							BloodPressureSurveyActivity.class);
					intent.putExtra("BPID", bloodcollectmodule.bloodcollectinfo.getBPID());
					startActivity(intent);
					finish();
				} else if (BLOODPRESSURETAG.equals("right")) {
					Intent cloudintent = new Intent(CollectBloodPressureActivity.this,
							CloudRecordsActivity.class);
					startActivity(cloudintent);
				}
			} else {
				// Without login the button reads "登录", so it opens the login screen and closes
				// this one.
				Intent loginIntent=new Intent(CollectBloodPressureActivity.this,LoginActivity.class);
				startActivity(loginIntent);
				finish();
			}
			break;
		}
	}
}
