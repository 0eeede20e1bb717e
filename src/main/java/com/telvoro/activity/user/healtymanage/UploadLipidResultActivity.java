/*
 * Shows the cholesterol, triglyceride, HDL and LDL conclusions from the UploadLipidModule passed
 * in the "lipid" extra, marking each one whose warn flag is "True" with the abnormal icon and red
 * text. The login state sets the finish button and a tip text: onCreate sets the label to "登录"
 * when not logged in, and onResume checks again on every return to the screen. Both the toolbar
 * back and the device back open DrinkHealthyActivity when the cache map holds "drink", clearing
 * that entry, and otherwise open CollectActivity.
 */
package com.telvoro.activity.user.healtymanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.drink.DrinkHealthyActivity;
import com.telvoro.activity.user.CollectActivity;
import com.telvoro.presistence.uploadlipid.UploadLipidModule;

public class UploadLipidResultActivity extends BaseActivity {
	Button btn_finish;
	TextView tv_cho,tv_hdl,tv_tr,tv_ldl,tipTextView;
	ImageView im_cho,im_hdl,im_tr,im_ldl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lipidresult);
		// The extra and its flag fields are read below without null checks, so the caller must
		// supply a fully filled module.
		UploadLipidModule module=(UploadLipidModule) getIntent().getSerializableExtra("lipid");
		tv_cho=(TextView) findViewById(R.id.tv_cholesterol);
		tv_tr=(TextView) findViewById(R.id.tv_triglyceride);
		tv_hdl=(TextView) findViewById(R.id.tv_hdl);
		tv_ldl=(TextView) findViewById(R.id.tv_ldl);
		im_cho=(ImageView) findViewById(R.id.imageView1);
		im_tr=(ImageView) findViewById(R.id.imageView2);
		im_hdl=(ImageView) findViewById(R.id.imageView4);
		im_ldl=(ImageView) findViewById(R.id.imageView3);
		// The match is exact and case-sensitive, so "true" or any other value keeps the default
		// icon and text color.
		if(module.TriglycerideIsWarn.equals("True")){
			im_tr.setImageResource(R.drawable.icon_lipid_abnomal);
			tv_tr.setTextColor(getResources().getColor(R.color.red));
		}
		if(module.HDLIsWarn.equals("True")){
			im_hdl.setImageResource(R.drawable.icon_lipid_abnomal);
			tv_hdl.setTextColor(getResources().getColor(R.color.red));
		}
		if(module.LDLIsWarn.equals("True")){
			im_ldl.setImageResource(R.drawable.icon_lipid_abnomal);
			tv_ldl.setTextColor(getResources().getColor(R.color.red));
		}
		if(module.CholesterolIsWarn.equals("True")){
			im_cho.setImageResource(R.drawable.icon_lipid_abnomal);
			tv_cho.setTextColor(getResources().getColor(R.color.red));
		}
		// The conclusion text is set for every measure, whether or not it was flagged.
		tv_cho.setText(module.CholesterolConclusion);
		tv_tr.setText(module.TriglycerideConclusion);
		tv_hdl.setText(module.HDLConclusion);
		tv_ldl.setText(module.LDLConclusion);
		btn_finish=(Button) findViewById(R.id.lipidresult_finish);
		//未登录时，按钮显示登录
		if(!isLogin()){
			// Only the not-logged-in label is set here; onResume runs next and sets "完成" once the
			// user is logged in.
			btn_finish.setText("登录");
		}
		btn_finish.setOnClickListener(this);
		// This lookup must stay in onCreate because onResume, which follows it, uses tipTextView
		// directly.
		tipTextView=(TextView) findViewById(R.id.collect_textview_tishi);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Checking on each resume lets the screen update after the user comes back from logging
		// in.
		if (isLogin()) {
			btn_finish.setText("完成");
			tipTextView.setVisibility(View.GONE);
		} else {
			tipTextView.setVisibility(View.VISIBLE);
			tipTextView
					.setText("您目前还没有注册登录哦！\n注册登录后：\n1.会将你输入的值记入云病历。\n2.会根据您输入的指标情况进行分析。\n3.会为您制定个性化检测方案和健康生活方式指导。");
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lipidresult_finish:
		// The screen is not finished here, so it stays on the back stack under CollectActivity.
		if (isNotUseIntentLogin ()) {
				Intent intent=new Intent(this, CollectActivity.class);
				startActivity(intent);
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * 重写返回按钮的监听
	 */
	@Override
	
	public void onBackClick(View view) {
		// The "drink" entry is removed once used, so later back presses from this screen open
		// CollectActivity.
		if (getCacheMap().get("drink")!=null) {
			Intent intent = new Intent(this,DrinkHealthyActivity.class);
			startActivity(intent);
			getCacheMap().remove("drink");
		}else {
			Intent intent=new Intent(this,CollectActivity.class);
			startActivity(intent);
		}
		// The screen is finished so it does not stay under the newly started one.
		finish();
		
	}
	/**
	 * 重写手机返回按钮監听
	 */
	@Override
	public void onBackPressed() {
		// This uses the same branch as onBackClick.
		if (getCacheMap().get("drink")!=null) {
			Intent intent = new Intent(this,DrinkHealthyActivity.class);
			startActivity(intent);
			getCacheMap().remove("drink");
		}else {
			Intent intent=new Intent(this,CollectActivity.class);
			startActivity(intent);
		}
		// This runs after the next screen has been started. The toolbar back above calls
		// finish() instead.
		super.onBackPressed();
	}
	
}
