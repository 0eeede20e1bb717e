/*
 * Lets the user pick their current smoking stage from four radio buttons and moves straight to the
 * matching screen. Each button reports to onCheckedChanged, which starts the next activity with
 * stage extras and finishes this one, while onClick does nothing.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvoro.BaseActivity;
import com.telvoro.R;

/**
 * {@code 戒烟首页}
 */
public class NoSmokingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	
	RadioGroup radiogroup;
	RadioButton rb_btn0;
	RadioButton rb_btn1;
	RadioButton rb_btn2;
	RadioButton rb_btn3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoking);
		
		init();
	}

	private void init() {
		radiogroup = (RadioGroup) findViewById(R.id.smoking_radio);
		rb_btn0 = (RadioButton) findViewById(R.id.radio_button0);
		rb_btn1 = (RadioButton) findViewById(R.id.radio_button1);
		rb_btn2 = (RadioButton) findViewById(R.id.radio_button2);
		rb_btn3 = (RadioButton) findViewById(R.id.radio_button3);
		rb_btn0.setOnCheckedChangeListener(this);
		rb_btn1.setOnCheckedChangeListener(this);
		rb_btn2.setOnCheckedChangeListener(this);
		rb_btn3.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onBackClick(View view){
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; the uncheck event of the previous choice is ignored.
		if(isChecked){
			if(buttonView == rb_btn0){
				Intent intent = new Intent(this,ContinueSmokingActivity.class);
				// Stage 1 goes to ContinueSmokingActivity with FROM marking this home screen as
				// the origin. Stages 2 and 3 share PrepareSmokingActivity and differ only in
				// SMOKINGSTATUS. The fourth button opens SuperSixMonthActivity with no extras.
				intent.putExtra("SMOKINGSTATUS", "1");
				intent.putExtra("FROM", "SMOKINGHOME");
				startActivity(intent);
				finish();
			}
			if(buttonView == rb_btn1){
				Intent intent = new Intent(this,PrepareSmokingActivity.class);
				intent.putExtra("SMOKINGSTATUS", "2");
				startActivity(intent);
				finish();
			}
			if(buttonView == rb_btn2){
				Intent intent = new Intent(this,PrepareSmokingActivity.class);
				intent.putExtra("SMOKINGSTATUS", "3");
				startActivity(intent);
				finish();
			}
			if(buttonView == rb_btn3){
				Intent intent = new Intent(this,SuperSixMonthActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
	
}
