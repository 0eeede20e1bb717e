/*
 * Intro screen for medication management. Its button opens the schedule screen once the login
 * check passes and then closes the intro. Restarting it while logged in jumps straight to the
 * schedule.
 */
package com.telvoro.activity.user.medicalmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvoro.BaseActivity;
import com.telvoro.R;

public class MedicineIntroActivity extends BaseActivity {
	Button btn;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_intro);
		
		btn = (Button)findViewById(R.id.experience);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isNotUseIntentLogin()){
					Intent intent = new Intent(MedicineIntroActivity.this, MedicalTimeWayActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	
	/**
	 * When the activity restarts and the user is logged in, the intro is skipped in favour of the
	 * schedule screen.
	 */
	@Override
	protected void onRestart() {
		if(isLogin()){
			Intent intent = new Intent(MedicineIntroActivity.this, MedicalTimeWayActivity.class);
			startActivity(intent);
			finish();
		}
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
}
