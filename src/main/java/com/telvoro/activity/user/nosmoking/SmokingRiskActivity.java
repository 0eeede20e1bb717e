/*
 * Offers two ways forward from the smoking-harm page. One button opens
 * AnswerForSmokingHarmActivity. The other opens PrepareSmokingActivity with SMOKINGSTATUS set to
 * "2". Both call finish afterwards, so going back from the next screen skips this one. Both
 * buttons use the activity itself as their click listener, so onClick tells them apart by view id.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvoro.BaseActivity;
import com.telvoro.R;

/**
 *吸烟的危害答题页面
 */
public class SmokingRiskActivity extends BaseActivity{
	Button btn_answer;
	Button btn_jieyan;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoking_risk);
		init();
	}

	private void init() {
		btn_answer = (Button)findViewById(R.id.risk_button_answer);
		btn_jieyan = (Button)findViewById(R.id.risk_button_jieyan);
		btn_answer.setOnClickListener(this);
		btn_jieyan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.risk_button_answer:
			Intent answerintent = new Intent(SmokingRiskActivity.this, AnswerForSmokingHarmActivity.class);
			startActivity(answerintent);
			finish();
			break;
		case R.id.risk_button_jieyan://进入准备戒烟界面
			Intent intent = new Intent(SmokingRiskActivity.this, PrepareSmokingActivity.class);
			intent.putExtra("SMOKINGSTATUS", "2");
			startActivity(intent);
			finish();
			break;
		}
	}	

	@Override
	public void onBackClick(View view) {
		finish();
	}
}
