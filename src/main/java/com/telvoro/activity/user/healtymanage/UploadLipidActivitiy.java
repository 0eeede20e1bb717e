/*
 * Collects four blood-lipid values and a date and uploads them, opening a result screen when the
 * upload succeeds. On creation a logged-in user's personalised advice is fetched without a dialog,
 * while a guest sees a fixed hint. Both requests finish in the single showOnPost callback, and
 * SHOWTAG records which request was last started so that the callback handles the matching module.
 * Submitting requires all five fields to be filled in; a guest upload is sent with user id "-1"
 * and an empty token.
 */
package com.telvoro.activity.user.healtymanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.collectindividuation.BloodFatIndividuationAction;
import com.telvoro.presistence.collectindividuation.BloodIndividuationModule;
import com.telvoro.presistence.uploadlipid.UploadLipidAction;
import com.telvoro.presistence.uploadlipid.UploadLipidModule;
import com.telvoro.statics.IConstants;
import com.telvoro.timeselector.YMDDatePickerSelecter;

import java.util.ArrayList;

public class UploadLipidActivitiy extends BaseActivity{
	
	UploadLipidAction uploadLipidAction;
	UploadLipidModule uploadLipidModule;
	
	//获取血脂个性化信息
	BloodIndividuationModule bloodindividuationmodule;

	Presistence presistence;

	
	EditText et_Cholesterol,et_Triglyceride,et_HDL,et_LDL,et_date;
	
	Button btn_submit,btn_select;
	
	YMDDatePickerSelecter selecter ;
	
	TextView tv_tishi;
	
	/**
	 * Holds "INDIVIDUATION" or "COLLECT" while a request is pending, and "" once showOnPost has
	 * handled it.
	 */
	String SHOWTAG = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_blood_lipid);
		init();
		if(isLogin())
		{
			GetBloodLipidIndividution();
		}else
		{
			tv_tishi.setText("根据您的情况，建议您10天复查一次血脂情况");
		}
	}
	
	private void GetBloodLipidIndividution()
	{
		BloodFatIndividuationAction bloodfatindividuationaction = 
				new BloodFatIndividuationAction("2",getUserInfo().getUserid(),getUserInfo().getLogintoken());
		bloodindividuationmodule = new BloodIndividuationModule();
		Presistence presistence = new Presistence(this);
		startNoDialogThread(bloodfatindividuationaction, bloodindividuationmodule, presistence);
		// The tag is set after the request is started, so showOnPost relies on it being in place
		// before the response is delivered.
		SHOWTAG = "INDIVIDUATION";
	}
	
	private void init(){
		selecter = new YMDDatePickerSelecter();
		et_Cholesterol = (EditText) findViewById(R.id.et_Cholesterol);
		et_Triglyceride = (EditText) findViewById(R.id.et_Triglyceride);
		et_HDL = (EditText) findViewById(R.id.et_HDL);
		et_LDL = (EditText) findViewById(R.id.et_LDL);
		et_date = (EditText) findViewById(R.id.et_date);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_select = (Button) findViewById(R.id.btn_check_date);
		tv_tishi = (TextView) findViewById(R.id.bloodfat_textview_tishi);
		btn_submit.setOnClickListener(this);
		et_date.setOnClickListener(this);
		btn_select.setOnClickListener(this);
		// The date field is prefilled with today's date, so check() passes for it unless the user
		// clears it.
		et_date.setText(IConstants.getYMDCurrentTime());
		ImageView iv_msg = (ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The message screen opens only when isNotUseIntentLogin() returns true.
				if(isNotUseIntentLogin())
				{
					Intent messageintent = new Intent(UploadLipidActivitiy.this,MessageActivity.class);
					startActivity(messageintent);
				}
			}
		});
	}
	
	private void startThread(){
		// Set before either branch starts its request, so the response is always routed to the
		// upload handling.
		SHOWTAG = "COLLECT";
		if(isLogin())
		{
			uploadLipidAction = 
					new UploadLipidAction(getUserInfo().getUserid(), getUserInfo().getLogintoken(),
					et_Cholesterol.getText().toString(), et_Triglyceride.getText().toString(), 
					et_HDL.getText().toString(), et_LDL.getText().toString(), 
					et_date.getText().toString());
			uploadLipidModule = new UploadLipidModule();
			presistence = new Presistence(this);
			startThread(uploadLipidAction, uploadLipidModule, presistence);
		}
		else {
			// Guest uploads carry user id "-1" and an empty login token; everything else matches
			// the logged-in branch.
			uploadLipidAction = 
					new UploadLipidAction("-1", "",
					et_Cholesterol.getText().toString(), et_Triglyceride.getText().toString(), 
					et_HDL.getText().toString(), et_LDL.getText().toString(), 
					et_date.getText().toString());
			uploadLipidModule = new UploadLipidModule();
			presistence = new Presistence(this);
			startThread(uploadLipidAction, uploadLipidModule, presistence);
			
		}
		
	}

	@Override
	public void showOnPost() {
		super.showOnPost();
		
		if(SHOWTAG.equals("COLLECT"))
		{
			if(uploadLipidModule.isReturn){
				// Cleared once the upload has returned so that a repeated callback is ignored.
				SHOWTAG = "";
				uploadLipidModule.isReturn = false;
				if(isSuccess(uploadLipidModule)){
					Intent intent = new Intent(this, UploadLipidResultActivity.class);
					// The whole module is handed to the result screen as the "lipid" extra.
					intent.putExtra("lipid", uploadLipidModule);
					startActivity(intent);
				}else {
					handleErrorMessage(uploadLipidModule);
				}
			}
		}else if(SHOWTAG.equals("INDIVIDUATION"))
		{
			// The tag is cleared without an isReturn check, so the first callback after the advice
			// request consumes it.
			SHOWTAG = "";
			ArrayList<String> list = bloodindividuationmodule.list;
			// Shows only the first advice string, when there is one.
			if(list != null && !list.isEmpty())
			{
				tv_tishi.setText(list.get(0));
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.et_date:
			selecter.showDateTimePicker(this, et_date);
			break;
		case R.id.btn_submit:
			// Only emptiness is checked, not ranges; any blank field shows a single generic toast
			// and nothing is sent.
			if(check()){
				startThread();	
			}else {
				toast("请填全所有信息");
			}
			break;
		case R.id.btn_check_date:
			if(isNotUseIntentLogin())
			{
				Intent intent = new Intent(this,UploadLipidselectActivity.class);
				startActivity(intent);
			}
			
			break;
		}
	}
	
	private boolean check(){
		String cholesterol = et_Cholesterol.getText().toString();
		String triglyceride = et_Triglyceride.getText().toString();
		String hdl = et_HDL.getText().toString();
		String ldl = et_LDL.getText().toString();
		String date = et_date.getText().toString();
		// A value is valid when it is any non-empty string, so non-numeric text passes and is
		// forwarded as it stands.
		if(cholesterol.equals("") || triglyceride.equals("") 
				|| hdl.equals("") || ldl.equals("") 
				|| date.equals("") || date == null)
		{
			return false;
		}else {
			return true;
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
}
