/*
 * Information screen whose only action is the call_doctor button. The button starts
 * startApplyChatThread when isNotUseIntentLogin returns true, and the back control finishes the
 * activity.
 */
package com.telvoro.activity.drink;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.presistence.videochat.GetRoomIdModule;

public class DrinkMoreSpeciesActivity extends BaseActivity {

	GetRoomIdModule roomidmodule;
	Button call_doctor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drinkmorespeciesactivity);
		init();
	}
	
	private void init(){
		
		roomidmodule = new GetRoomIdModule();
		
		call_doctor = (Button)findViewById(R.id.call_doctor);
		call_doctor.setOnClickListener(this);
	}

	public void onClick(View v){
		switch(v.getId()){
		case R.id.call_doctor:
			// Without a passing isNotUseIntentLogin check the tap has no effect in this class.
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
