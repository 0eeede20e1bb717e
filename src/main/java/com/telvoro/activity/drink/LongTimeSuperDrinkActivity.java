/*
 * Information screen with three tab labels that switch between three content areas, plus a
 * call_doctor button. The button starts startApplyChatThread when isNotUseIntentLogin allows it.
 * Which area is shown before any tab is tapped comes from the layout.
 */
package com.telvoro.activity.drink;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.presistence.videochat.GetRoomIdModule;

public class LongTimeSuperDrinkActivity extends BaseActivity {
	TextView tv_nurtrition;
	TextView tv_liver;
	TextView tv_other;
	
	TextView tv_other_content;
	RelativeLayout rl_nurtrition;
	RelativeLayout rl_liver;
	
	Button call_doctor;
	GetRoomIdModule roomidmodule ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.long_time_super_drink);
		init();
	}
	
	private void init(){
		
		roomidmodule = new GetRoomIdModule();
		
		tv_nurtrition = (TextView) findViewById(R.id.tv_nutrition);
		tv_liver= (TextView) findViewById(R.id.tv_liver);
		tv_other= (TextView) findViewById(R.id.tv_other);
		
		tv_other_content= (TextView) findViewById(R.id.tv_other_content);
		
		call_doctor = (Button) findViewById(R.id.call_doctor);
		
		tv_nurtrition.setOnClickListener(this);
		tv_liver.setOnClickListener(this);
		tv_other.setOnClickListener(this);
		call_doctor.setOnClickListener(this);
		
		// Bound in init before any click can arrive, so onClick can always change their
		// visibility.
		rl_nurtrition = (RelativeLayout) findViewById(R.id.rl_nurtrition);
		rl_liver = (RelativeLayout) findViewById(R.id.rl_liver);
	}
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.call_doctor:
			if(isNotUseIntentLogin()){
				startApplyChatThread();
			}
			break;
		case R.id.tv_nutrition:
			// Each tab shows its own area and hides the other two, so after any tab tap exactly
			// one of the three areas is visible.
			rl_nurtrition.setVisibility(View.VISIBLE);
			rl_liver.setVisibility(View.GONE);
			tv_other_content.setVisibility(View.GONE);
			
			break;
		case R.id.tv_liver:
			rl_nurtrition.setVisibility(View.GONE);
			rl_liver.setVisibility(View.VISIBLE);
			tv_other_content.setVisibility(View.GONE);
			break;
		// The third area is a single TextView rather than a RelativeLayout, but it is switched the
		// same way.
		case R.id.tv_other:
			rl_nurtrition.setVisibility(View.GONE);
			rl_liver.setVisibility(View.GONE);
			tv_other_content.setVisibility(View.VISIBLE);
			
			break;
		}
	}
	@Override
	public void onBackClick(View view) {
		finish();
	}

	
}
