/*
 * Collects cigarettes per day and years smoked through two seek bars, starting them from values
 * stored in the "smoking" preferences. Each seek bar's label shows its progress plus one. On the
 * continue button, the FROM extra decides which daily screen opens next and whether a quit date is
 * sent. The label texts are then saved to the server via startThread. showOnPost handles a
 * separate ready-to-quit response when that module exists, picking the last-stage or daily
 * preparation screen from the remaining days.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.nosmoking.GetUserReadyToQuitSmokingDataAction;
import com.telvoro.preisitence.nosmoking.GetUserReadyToQuitSmokingDataModule;
import com.telvoro.preisitence.nosmoking.SaveUserSmokingDataAction;
import com.telvoro.preisitence.nosmoking.SaveUserSmokingDataModule;
import com.telvoro.util.SharePrefenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

//正在吸烟activity
public class ContinueSmokingActivity extends BaseActivity implements
		OnSeekBarChangeListener {
	TextView tv_tobacconum;
	TextView tv_yearnum;
	SeekBar sb_tobacco;
	SeekBar sb_year;
	Button btn_continue;
	Intent getintent;
	SaveUserSmokingDataModule saveusersmokingdatamodule;
	GetUserReadyToQuitSmokingDataModule getuserreadytoquitsmokingdatamodule;
	/**
	 * Starts empty and is set to "MYSMOKINGHOME" or "MYPREPARE" by whichever onClick branch runs.
	 */
	String PAGEFROM = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoking_continue);
		init();
	}

	private void init() {
		getintent = getIntent();
		tv_tobacconum = (TextView) findViewById(R.id.continue_textview_numtobacco);
		tv_yearnum = (TextView) findViewById(R.id.continue_textview_numyear);
		sb_tobacco = (SeekBar) findViewById(R.id.continue_seekbar_numtobacco);
		sb_year = (SeekBar) findViewById(R.id.continue_seekbar_numyear);
		btn_continue = (Button) findViewById(R.id.continue_button);
		btn_continue.setOnClickListener(this);
		sb_tobacco.setOnSeekBarChangeListener(this);
		sb_year.setOnSeekBarChangeListener(this);
		// Listeners are registered before these calls, so each setProgress refreshes its label
		// through onProgressChanged when the value differs from the current progress.
		// Integer.parseInt throws if the stored preference is not an integer string.
		sb_tobacco.setProgress(Integer.parseInt(new SharePrefenceUtil(this,
				"smoking").getSmoking("smokingnum")));
		sb_year.setProgress(Integer.parseInt(new SharePrefenceUtil(this,
				"smoking").getSmoking("smokingyear")));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.continue_button:
			// When the BaseActivity check fails, the click does nothing here.
			if(isNotUseIntentLogin()){
				// The two FROM checks are separate ifs. "SMOKINGHOME" saves with an empty quit
				// date, "PREPARE" saves with the NOSMOKINGDATE extra, and any other or missing
				// value does nothing.
				if ("SMOKINGHOME".equals(getintent.getStringExtra("FROM"))) {
					// 点下一步跳转页面
					Intent intent = new Intent(this,
							ContinueSmokingDailyActivity.class);
					// The next screen is started before the save request and finish, so the
					// request is issued from an activity that is already closing.
					startActivity(intent);
					// 保存用户数据
					saveUserSmokingData("");
					PAGEFROM = "MYSMOKINGHOME";
					finish();
				}
				if ("PREPARE".equals(getintent.getStringExtra("FROM"))) {
					PAGEFROM = "MYPREPARE";
					Intent intent = new Intent(this,
							PrepareSmokingDailyActivity.class);
					startActivity(intent);
					// 保存用户数据
					saveUserSmokingData(getintent.getStringExtra("NOSMOKINGDATE"));
					finish();
				}
			}
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is zero-based but labels are one-based: progress 0 shows "1", progress 19 shows
		// "20". Because saveUserSmokingData reads the labels, the saved numbers are progress plus
		// one.
		String num = String.valueOf((progress + 1));
		if (seekBar == sb_tobacco) {
			tv_tobacconum.setText(num);
		}
		if (seekBar == sb_year) {
			tv_yearnum.setText(num);
		}
	}

	@Override
	public void showOnPost() {
		super.showOnPost();
		// The null check is needed because the module exists only after
		// getUserReadyToQuitSmokingData runs. isReturn is cleared so a later showOnPost does not
		// navigate again for the same response.
		if (getuserreadytoquitsmokingdatamodule != null
				&& getuserreadytoquitsmokingdatamodule.isReturn) {
			getuserreadytoquitsmokingdatamodule.isReturn = false;
			ArrayList<HashMap<String, String>> list = getuserreadytoquitsmokingdatamodule.list;
			// 剩余天数为0时进入最后阶段页面
			if (list.get(0).get("RemainDays").equals("0")) {
				Intent intent = new Intent(this,
						PrepareSmokingLastActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this,
						PrepareSmokingDailyActivity.class);
				startActivity(intent);
				// 保存用户数据
				saveUserSmokingData(getintent.getStringExtra("NOSMOKINGDATE"));
				finish();
			}
		}
	}

	/**
	 * Builds the save request from the two label texts, the user's id and login token, the
	 * SMOKINGSTATUS extra and the given quit date. The first argument is the fixed "2" here. A
	 * fresh module replaces the previous one on each call.
	 */
	public void saveUserSmokingData(String quitdate) {
		String tobaccomum = tv_tobacconum.getText().toString();
		String yearnum = tv_yearnum.getText().toString();
		SaveUserSmokingDataAction saveusersmokingdataaction = new SaveUserSmokingDataAction(
				"2", getUserInfo().getUserid(), getUserInfo()
						.getLogintoken(), tobaccomum, yearnum, getintent
						.getStringExtra("SMOKINGSTATUS"), quitdate);
		saveusersmokingdatamodule = new SaveUserSmokingDataModule();
		Presistence presistence = new Presistence(this);
		startThread(saveusersmokingdataaction, saveusersmokingdatamodule,
				presistence);
	}

	private void getUserReadyToQuitSmokingData() {
		GetUserReadyToQuitSmokingDataAction getuserreadytoquitsmokingdataaction = new GetUserReadyToQuitSmokingDataAction(
				"2", getUserInfo().getUserid(), getUserInfo().getLogintoken());
		// The module is assigned before the thread starts, so showOnPost can find it when the
		// response arrives.
		getuserreadytoquitsmokingdatamodule = new GetUserReadyToQuitSmokingDataModule();
		Presistence presistence = new Presistence(this);
		startThread(getuserreadytoquitsmokingdataaction,
				getuserreadytoquitsmokingdatamodule, presistence);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
