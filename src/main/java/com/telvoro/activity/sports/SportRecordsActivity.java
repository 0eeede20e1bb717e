/*
 * Form that records one exercise session. It shows the exercise image and name from the intent,
 * lets the user pick a date, enter a duration and choose one feeling, then submits them to the
 * server. feelid holds the single chosen feeling, or "" when none is chosen, and
 * setImageBackground repaints all six items together so that only the chosen one is highlighted.
 * addExercise checks the input and starts the request. showOnPost handles the reply and closes the
 * screen on success.
 */
package com.telvoro.activity.sports;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.sports.AddExerciseAction;
import com.telvoro.preisitence.sports.AddExerciseModule;
import com.telvoro.timeselector.YMDDatePickerSelecter;

public class SportRecordsActivity extends BaseActivity {
	EditText et_time, et_data;//时间和日期编辑框
	ImageView iv_sportimage;//运动类型图片
	TextView tv_sportname;//运动类型名称
	TextView w1,w2,w3,w4,w5,w6;
	Button button;
	AddExerciseModule addexercisemodule;
	/**
	 * onClick only ever sets "1" to "5"; the sixth item cannot be chosen.
	 */
	String feelid = "";//运动后感受的编号,未选时为空
	boolean sportfeel1 = false;//是否选中
	boolean sportfeel2 = false;
	boolean sportfeel3 = false;
	boolean sportfeel4 = false;
	boolean sportfeel5 = false;
	boolean sportfeel6 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sportrecordsactivity);
		init();
	}

	private void init() {
		iv_sportimage = (ImageView) findViewById(R.id.sport_image);
		tv_sportname = (TextView) findViewById(R.id.sport_name);
		// Falls back to R.drawable.s1 when the intent has no "imageid" extra.
		iv_sportimage.setBackgroundResource(getIntent().getIntExtra("imageid",
				R.drawable.s1));
		tv_sportname.setText(getIntent().getStringExtra("textname"));
		w1 = (TextView) findViewById(R.id.w1);
		w2 = (TextView) findViewById(R.id.w2);
		w3 = (TextView) findViewById(R.id.w3);
		w4 = (TextView) findViewById(R.id.w4);
		w5 = (TextView) findViewById(R.id.w5);
		w6 = (TextView) findViewById(R.id.w6);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);
		w1.setOnClickListener(this);
		w2.setOnClickListener(this);
		w3.setOnClickListener(this);
		w4.setOnClickListener(this);
		w5.setOnClickListener(this);
		w6.setOnClickListener(this);

		et_time = (EditText) findViewById(R.id.timeedittext);
		et_data = (EditText) findViewById(R.id.datatext);
		et_data.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Tapping a feeling that is not the selected one highlights only that item and sets feelid.
		// Tapping the selected one clears feelid and all highlights.
		switch (v.getId()) {
		case R.id.w1:
			// Example: feelid is "3" and the user taps w1. "1" differs, so feelid becomes "1", w1
			// gets sport_blue1, and w3 returns to sport_w3. Tapping w1 again clears feelid.
			if (!"1".equals(feelid)) {
				sportfeel1 = true;
				feelid = "1";
				setImageBackground(R.drawable.sport_blue1, R.drawable.sport_w2,
						R.drawable.sport_w3, R.drawable.sport_w4,
						R.drawable.sport_w5, R.drawable.sport_w6);
			} else {
				sportfeel1 = false;
				feelid = "";
				setImageBackground(R.drawable.sport_w1, R.drawable.sport_w2,
						R.drawable.sport_w3, R.drawable.sport_w4,
						R.drawable.sport_w5, R.drawable.sport_w6);
			}

			break;
		case R.id.w2:
			if (!"2".equals(feelid)) {
				sportfeel2 = true;
				feelid = "2";
				setImageBackground(R.drawable.sport_w1, R.drawable.sport_blue2,
						R.drawable.sport_w3, R.drawable.sport_w4,
						R.drawable.sport_w5, R.drawable.sport_w6);
			} else {
				sportfeel2 = false;
				feelid = "";
				setImageBackground(R.drawable.sport_w1, R.drawable.sport_w2,
						R.drawable.sport_w3, R.drawable.sport_w4,
						R.drawable.sport_w5, R.drawable.sport_w6);
			}

			break;
		case R.id.w3:
			if (!"3".equals(feelid)) {
				sportfeel3 = true;
				feelid = "3";
				setImageBackground(R.drawable.sport_w1, R.drawable.sport_w2,
						R.drawable.sport_blue3, R.drawable.sport_w4,
						R.drawable.sport_w5, R.drawable.sport_w6);
			} else {
				sportfeel3 = false;
				feelid = "";
				setImageBackground(R.drawable.sport_w1, R.drawable.sport_w2,
						R.drawable.sport_w3, R.drawable.sport_w4,
						R.drawable.sport_w5, R.drawable.sport_w6);
			}

			break;
		case R.id.w4:
			if (!"4".equals(feelid)) {
				sportfeel4 = true;
				feelid = "4";
				setImageBackground(R.drawable.sport_w1, R.drawable.sport_w2,
						R.drawable.sport_w3, R.drawable.sport_blue4,
						R.drawable.sport_w5, R.drawable.sport_w6);
			} else {
				sportfeel4 = false;
				feelid = "";
				setImageBackground(R.drawable.sport_w1, R.drawable.sport_w2,
						R.drawable.sport_w3, R.drawable.sport_w4,
						R.drawable.sport_w5, R.drawable.sport_w6);
			}

			break;
		case R.id.w5:
			if (!"5".equals(feelid)) {
				sportfeel5 = true;
				feelid = "5";
				setImageBackground(R.drawable.sport_w1, R.drawable.sport_w2,
						R.drawable.sport_w3, R.drawable.sport_w4,
						R.drawable.sport_blue5, R.drawable.sport_w6);
			} else {
				sportfeel5 = false;
				feelid = "";
				setImageBackground(R.drawable.sport_w1, R.drawable.sport_w2,
						R.drawable.sport_w3, R.drawable.sport_w4,
						R.drawable.sport_w5, R.drawable.sport_w6);
			}

			break;
		case R.id.w6:
			// w6 never changes feelid; tapping it only shows a message that it cannot be selected.
			toast("其他症状不可选");
			break;
		case R.id.datatext:
			// The picker is given et_data and writes the chosen date into it; addExercise later
			// reads that text.
			YMDDatePickerSelecter tpc = new YMDDatePickerSelecter();
			tpc.showDateTimePicker(this, et_data);
			break;
		case R.id.button:
			addExercise();
			break;
		}
	}

	/**
	 * Arguments map in order to w1 through w6. Every call passes all six, so no item keeps an old
	 * highlight.
	 */
	private void setImageBackground(int i, int ii, int iii, int iv, int v, int vi) {
		w1.setBackgroundResource(i);
		w2.setBackgroundResource(ii);
		w3.setBackgroundResource(iii);
		w4.setBackgroundResource(iv);
		w5.setBackgroundResource(v);
		w6.setBackgroundResource(vi);
	}

	@Override
	public void showOnPost() {
		// The flag is cleared before the reply is handled, so each reply is handled once and a
		// later showOnPost call with no new reply does nothing here.
		if (addexercisemodule.isReturn) {
			addexercisemodule.isReturn = false;
			if (isSuccess(addexercisemodule)) {
				toast(addexercisemodule.message);
				finish();
			} else {
				handleErrorMessage(addexercisemodule);
			}
		}
		// The base class's showOnPost runs after this, whether or not a reply was waiting.
		super.showOnPost();
	}

	// 提交运动记录
	private void addExercise() {
		// typeid is 0 when the intent has no "exercisetypeid" extra.
		int typeid = getIntent().getIntExtra("exercisetypeid", 0);
		String time = et_time.getText().toString().trim();
		// Because of trim, a duration of only spaces counts as empty.
		if ("".equals(time)|| time == null) {
			toast("您的运动时长是？");
			return;
		}
		// Checks run in order: duration, then feeling, then date. The first one that fails stops
		// the submit.
		if (feelid.equals("")) {
			toast("您的运动后感受是？");
			return;
		}
		// An empty date stops the submit with no message, unlike the two checks above.
		if ("".equals(et_data.getText().toString()))
			return;
		// Sends the date text, the type id as a string, the duration as typed and feelid, together
		// with the user id and login token.
		AddExerciseAction addexerciseaction = new AddExerciseAction(
				getUserInfo().getUserid(), getUserInfo().getLogintoken(),
				et_data.getText().toString(), String.valueOf(typeid), time,
				feelid);
		// A new module is made for each submit, and showOnPost reads this field, so a second
		// submit replaces the module whose reply is checked.
		addexercisemodule = new AddExerciseModule();

		Presistence p = new Presistence(this);
		// Unlike SportDialogActivity, the request is started through startThread with the module,
		// and the reply is then read in showOnPost through addexercisemodule.
		startThread(addexerciseaction, addexercisemodule, p);
	}

	@Override
	public void onBackClick(View v) {
		// Closes the form without saving.
		finish();
	}
}
