/*
 * Information screen with one call_doctor button. The button starts startApplyChatThread only when
 * isNotUseIntentLogin returns true, and back finishes the activity.
 */
package com.telvoro.activity.drink;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.presistence.videochat.GetRoomIdModule;

public class DrinkSymptomActivity extends BaseActivity {

	Button call_doctor;
	GetRoomIdModule roomidmodule ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drink_symptom);
		
		call_doctor = (Button) findViewById(R.id.call_doctor);
		call_doctor.setOnClickListener(this);
		roomidmodule = new GetRoomIdModule();
	}
	@Override
	public void onClick(View arg0){
		
		switch(arg0.getId()){
		case R.id.call_doctor:
			// The chat request is skipped whenever isNotUseIntentLogin returns false.
			if(isNotUseIntentLogin()){
				startApplyChatThread();
			}
			break;
		}
	}
	@Override
	public void onBackClick(View view) {
		finish();
	}

}
