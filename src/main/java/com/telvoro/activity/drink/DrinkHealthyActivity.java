/*
 * Shows a drinking-related health report. onCreate looks up the views and starts a background
 * request whose result is written into module. showOnPost checks the module's return flag and, on
 * success, initView fills the texts and turns the blood pressure, lipid and glucose fields into
 * coloured tiles. Each tile's status code sets its label, its background and the screen a tap
 * opens: code 1 opens one screen, and codes 2 and 3 share another. The report is requested again
 * in onRestart, so initView runs again each time the activity comes back from being stopped.
 */
package com.telvoro.activity.drink;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.BloodPressureActivity;
import com.telvoro.activity.user.BloodSugarSelectActivity;
import com.telvoro.activity.user.BloodSugarSurveyActivity;
import com.telvoro.activity.user.CollectBloodPressureActivity;
import com.telvoro.activity.user.healtymanage.UploadLipidActivitiy;
import com.telvoro.activity.user.healtymanage.UploadLipidselectActivity;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.drink.GetHealthReportAction;
import com.telvoro.preisitence.drink.GetHealthReportModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.videochat.GetRoomIdAction;
import com.telvoro.presistence.videochat.GetRoomIdModule;
import com.telvoro.statics.IConstants;

public class DrinkHealthyActivity extends BaseActivity {
	TextView tv_age;
	TextView tv_guanxin;
	TextView tv_near_drink;
	TextView tv_blood_press;
	TextView tv_blood_lipid;
	TextView tv_blood_sugar;
	TextView tv_suggest;
	Button call_doctor ;
	/**
	 * Created once in onCreate and passed to every report request, including those started from
	 * onRestart, so showOnPost and initView read each new result through this one object.
	 */
	GetHealthReportModule module;
	/**
	 * Replaced with a new instance on each request, together with action; only module is kept
	 * across requests.
	 */
	Presistence presistence;
	GetHealthReportAction action;
	GetRoomIdModule roomidmodule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.drink_healthy);
				
		// Must exist before startGetHealthReportThread hands it to startThread and before
		// showOnPost reads its isReturn flag.
		module = new GetHealthReportModule() ;
		roomidmodule = new GetRoomIdModule();
		
		init();
		// Runs after init, so every TextView that initView writes to is already bound when the
		// result arrives.
		startGetHealthReportThread();
	}

	private void init(){
		
		tv_age= (TextView) findViewById(R.id.age);
		tv_guanxin = (TextView) findViewById(R.id.guanxin);
		tv_near_drink= (TextView) findViewById(R.id.near_drink);
		tv_blood_press= (TextView) findViewById(R.id.blood_press);
		tv_blood_lipid = (TextView) findViewById(R.id.lipid);
		tv_blood_sugar = (TextView) findViewById(R.id.bloodgluecose);
		tv_suggest = (TextView) findViewById(R.id.suggest);
		
		call_doctor = (Button) findViewById(R.id.call_doctor);
		// The activity itself is the listener, so taps on this button reach the onClick override
		// below.
		call_doctor.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0){
		switch(arg0.getId()){
		case R.id.call_doctor:
			// The chat request starts only when isNotUseIntentLogin returns true; otherwise the
			// tap does nothing here.
			if(isNotUseIntentLogin()){
				startApplyChatThread();
			}
			break;
		}
	}

	@Override
	public void showOnPost() {
		// The flag is cleared before the result is handled, so a later showOnPost call does not
		// run initView or handleErrorMessage again for the same result.
		if(module.isReturn){
			module.isReturn = false;
			if(isSuccess(module)){
				initView();
			}else{
				handleErrorMessage(module);
			}
		}
		super.showOnPost();
	}
	
	private void startCallDoctorThread() {
		GetRoomIdAction roomidaction = new GetRoomIdAction("2", getUserInfo().getUserid(), getLoginToken());
		Presistence presistence = new Presistence(this);
		this.startThread(roomidaction, roomidmodule, presistence);
	}
	
	private void initView(){
		tv_age.setText(module.Age);
		tv_guanxin.setText(module.message);
		// Integer.valueOf throws NumberFormatException on text that is not a number. A code
		// outside 1 to 3 leaves the text as it was; for example "2" shows 适量 and "5" changes
		// nothing.
		int recentDrink =Integer.valueOf(module.RecentDrink);
		switch(recentDrink){
		case 1:
			tv_near_drink.setText("无");
			break;
		case 2:
			tv_near_drink.setText("适量");
			break;
		case 3:
			tv_near_drink.setText("过量");
			break;
		}
		
		// Only the exact string "False" shows 无; any other value, even lower-case "false", shows
		// 有. This text replaces the message set just above.
		if(module.HasHeartDisease.equals("False")){
			tv_guanxin.setText("无");
		}else{
			
			tv_guanxin.setText("有");
		}
		// Code 1 shows a grey "no recent data" tile that opens CollectBloodPressureActivity. Codes
		// 2 (green) and 3 (red) both open BloodPressureActivity. For any other code the text,
		// colour and listener from the layout or an earlier initView run stay in place.
		int recentBlodPress = Integer.valueOf(module.RecentBloodPress);
		switch(recentBlodPress){
		case 1:
			tv_blood_press.setText("无近期数据");
			tv_blood_press.setBackgroundResource(R.drawable.drink_bg_gray);
			tv_blood_press.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DrinkHealthyActivity.this, CollectBloodPressureActivity.class);
					startActivity(intent);
				}
			});
			break;
		case 2:
			tv_blood_press.setText("正常");
			tv_blood_press.setBackgroundResource(R.drawable.drink_bg_green);
			tv_blood_press.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DrinkHealthyActivity.this, BloodPressureActivity.class);
					startActivity(intent);
				}
			});
			break;
		case 3:
			tv_blood_press.setText("异常");
			tv_blood_press.setBackgroundResource(R.drawable.drink_bg_red);
			tv_blood_press.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DrinkHealthyActivity.this, BloodPressureActivity.class);
					startActivity(intent);
				}
			});
			break;
		}
		
		
		// Same code-to-tile mapping as blood pressure. Code 1 opens UploadLipidActivitiy, and
		// codes 2 and 3 open UploadLipidselectActivity.
		int recentLpid = Integer.valueOf(module.RecentBloodLipid);
		switch(recentLpid){
		case 1:
			tv_blood_lipid.setText("无近期数据");
			tv_blood_lipid.setBackgroundResource(R.drawable.drink_bg_gray);
			tv_blood_lipid.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Only this no-data branch puts the "drink" entry into the shared cache map
					// before opening the screen, and nothing in this class removes it.
					getCacheMap().put("drink", "drink");
					Intent intent = new Intent(DrinkHealthyActivity.this, UploadLipidActivitiy.class);
					startActivity(intent);
				}
			});
			break;
		case 2:
			tv_blood_lipid.setText("正常");
			tv_blood_lipid.setBackgroundResource(R.drawable.drink_bg_green);
			tv_blood_lipid.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DrinkHealthyActivity.this, UploadLipidselectActivity.class);
					startActivity(intent);
				}
			});
			break;
		case 3:
			tv_blood_lipid.setText("异常");
			tv_blood_lipid.setBackgroundResource(R.drawable.drink_bg_red);
			tv_blood_lipid.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DrinkHealthyActivity.this, UploadLipidselectActivity.class);
					startActivity(intent);
				}
			});
			break;
		}
		
		
		// Same mapping again. Code 1 opens BloodSugarSurveyActivity, and codes 2 and 3 open
		// BloodSugarSelectActivity.
		int recentBloodGlucose = Integer.valueOf(module.RecentBloodGlucose);
		switch(recentBloodGlucose){
		case 1:
			tv_blood_sugar.setText("无近期数据");
			tv_blood_sugar.setBackgroundResource(R.drawable.drink_bg_gray);
			tv_blood_sugar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DrinkHealthyActivity.this, BloodSugarSurveyActivity.class);
					startActivity(intent);
				}
			});
			break;
		case 2:
			tv_blood_sugar.setText("正常");
			tv_blood_sugar.setBackgroundResource(R.drawable.drink_bg_green);
			tv_blood_sugar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DrinkHealthyActivity.this, BloodSugarSelectActivity.class);
					startActivity(intent);
				}
			});
			break;
		case 3:
			tv_blood_sugar.setText("异常");
			tv_blood_sugar.setBackgroundResource(R.drawable.drink_bg_red);
			tv_blood_sugar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DrinkHealthyActivity.this, BloodSugarSelectActivity.class);
					startActivity(intent);
				}
			});
			break;
		}
		
		
		tv_suggest.setText(module.Suggestion);
	}
	
	/**
	 * Builds the request from the logged-in user's id, login token and the current date from
	 * IConstants.getYMDCurrentTime. Each call creates a new action and Presistence but reuses the
	 * same module.
	 */
	private void startGetHealthReportThread() {
		LoginInfo info = getUserInfo();
		action = new GetHealthReportAction(info.getUserid(), info.getLogintoken(), IConstants.getYMDCurrentTime());
		presistence = new Presistence(this);
		this.startThread(action, module, presistence);
	}
	
	@Override
	protected void onRestart() {
		// Asks for the report again whenever the activity restarts, for example after a tile's
		// screen closes, so the tiles are rebuilt from the new result.
		startGetHealthReportThread();
		super.onRestart();
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
	
}
