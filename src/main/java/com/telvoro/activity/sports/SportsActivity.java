/*
 * Shows the signed-in user's health profile (gender, age, height, weight, BMI, history) from a
 * server request, or fixed sample values for guests, and lets the user confirm it before opening
 * MySportsPlanActivity. onCreate binds views in init and then starts the info request, passing an
 * action, module and Presistence to BaseActivity's startThread. showOnPost later checks each
 * module's isReturn flag to handle its reply. Confirming sends an operation time, which is
 * required only when the loaded profile's NeedOperationTime is "True".
 */
package com.telvoro.activity.sports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.sports.ConfirmUserInfoAction;
import com.telvoro.preisitence.sports.ConfirmUserInfoModule;
import com.telvoro.preisitence.sports.GetUserInfoAction;
import com.telvoro.preisitence.sports.GetUserInfoModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.videochat.GetRoomIdModule;
import com.telvoro.timeselector.YMDDatePickerSelecter;
import com.telvoro.wiget.LuckDrawRuleDialog;

public class SportsActivity extends BaseActivity{

	TextView age,sender,height,weight,bmi,tv_tip,historyill,call_doctor;
	Button sure;
	EditText et_time;
	/**
	 * Starts true and is cleared only for guests in onCreate; onClick uses it to send guests
	 * straight to the plan screen with no confirm request.
	 */
	boolean islogined = true ;
	
	GetUserInfoModule module;
	GetRoomIdModule roomidmodule;
	GetUserInfoAction action;
	Presistence presistence;
	ConfirmUserInfoModule confirmUserInfoModule;
	ConfirmUserInfoAction confirmUserInfoAction;
	Presistence confirmPresistence;
	
	YMDDatePickerSelecter selector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports_my_info);
		init();
		if(isLogin()){
			startGetUserInfoThread();
		}else{
			// Guests see sample values
			islogined = false ;
			sender.setText("性别：男");
			age.setText("年龄：40岁");
			height.setText("身高：170cm");
			weight.setText("体重：60kg");
			bmi.setText("BMI：21");
		}
	}

	private void init() {
		module = new GetUserInfoModule();
		roomidmodule = new GetRoomIdModule();
		confirmUserInfoModule = new ConfirmUserInfoModule();
		selector = new YMDDatePickerSelecter();
		age = (TextView) findViewById(R.id.age);
		sender = (TextView) findViewById(R.id.sender);
		height = (TextView) findViewById(R.id.height);
		weight = (TextView) findViewById(R.id.weight);
		bmi = (TextView) findViewById(R.id.BMI);
		tv_tip = (TextView) findViewById(R.id.textView7);
		historyill = (TextView) findViewById(R.id.textView3);
		call_doctor = (TextView) findViewById(R.id.call_doctor);
		sure = (Button) findViewById(R.id.sure);
		et_time = (EditText) findViewById(R.id.et_time);
		// The activity itself is the listener for all three views, so onClick tells them apart by
		// view id.
		et_time.setOnClickListener(this);
		sure.setOnClickListener(this);
		call_doctor.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.call_doctor:
			if(isNotUseIntentLogin()){
				startApplyChatThread();
			}
			break;
		case R.id.et_time:
			selector.showDateTimePicker(this, et_time);
			break;
		case R.id.sure:
			if(!islogined){
				Intent intent = new Intent(this, MySportsPlanActivity.class);
				startActivity(intent);
			}else{
				// NeedOperationTime stays null until the info reply has been handled, so an early
				// tap, or any value other than "True", sends an empty time. With "True" and an
				// empty field, a dialog is shown and no request is sent.
				if(module.NeedOperationTime!=null&&module.NeedOperationTime.equals("True")){
					if(et_time.getText().toString().equals("")){
						LuckDrawRuleDialog.creatAlertDialog(this, "请填写手术时间");
						return;
					}
					startConfirmUserInfoThread(et_time.getText().toString());
				}else{
					startConfirmUserInfoThread("");
				}
			}
			
			break;
		default:
			break;
		}
	}
	@Override
	public void showOnPost() {
		// Each flag is reset before its reply is handled, so a later showOnPost call does not
		// handle the same reply twice; both modules are checked on every call.
		if(module.isReturn){
			module.isReturn = false ;
			if(isSuccess(module)){
				handleInfo(module);
			}else{
				handleErrorMessage(module);
			}
		}
		if(confirmUserInfoModule.isReturn){
			confirmUserInfoModule.isReturn = false ;
			if(isSuccess(confirmUserInfoModule)){
				Intent intent = new Intent(this, MySportsPlanActivity.class);
				startActivity(intent);
				// Finishing after a successful confirm means going back from the plan screen skips
				// this one.
				this.finish();
			}else{
				handleErrorMessage(confirmUserInfoModule);
			}
		}
		super.showOnPost();
	}
	
	private void handleInfo(GetUserInfoModule m) {
		// "2" shows the female label, "1" the male label, and any other code the undisclosed
		// label.
		if(m.Gender.equals("2")){
			sender.setText("性别：女");
		}else if(m.Gender.equals("1")){
			sender.setText("性别：男");
		}else{
			sender.setText("性别：保密");
		}
		age.setText("年龄："+m.Age+"岁");
		height.setText("身高："+m.Height+"cm");
		weight.setText("体重："+m.Weight+"kg");
		bmi.setText("BMI："+m.BMI);
		// Uses the same "True" test as the sure button, so the time field is shown exactly when
		// onClick will require it.
		if(m.NeedOperationTime.equals("True")){
			tv_tip.setVisibility(View.VISIBLE);
			et_time.setVisibility(View.VISIBLE);
		}else{
			tv_tip.setVisibility(View.GONE);
			et_time.setVisibility(View.GONE);
		}
		historyill.setText(m.PreviousHistory);
	}
	@Override
	public void onBackClick(View view) {
		this.finish();
	}
	
	private void startGetUserInfoThread(){
		// The action is built only for a logged-in user; onCreate calls this method only in that
		// case.
		if(isLogin()){
			LoginInfo userInfo = getUserInfo();
			action = new GetUserInfoAction(userInfo.getUserid(), userInfo.getLogintoken());
		}
		presistence = new Presistence(this);
		startThread(action, module, presistence);
	}
	private void startConfirmUserInfoThread(String NotifyNotifyTime){
		if(isLogin()){
			LoginInfo userInfo = getUserInfo();
			confirmUserInfoAction = new ConfirmUserInfoAction(userInfo.getUserid(), userInfo.getLogintoken(),NotifyNotifyTime);
		}
		// A fresh Presistence is created for each confirm request.
		confirmPresistence = new Presistence(this);
		startThread(confirmUserInfoAction, confirmUserInfoModule, confirmPresistence);
	}
	
}
