/*
 * Shows the symptom introduction layout; its button and the back action both just close the
 * screen.
 */
package com.telvoro.activity.user.illmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvoro.BaseActivity;
import com.telvoro.R;

public class SysmpotmIntroActivity extends BaseActivity {

	Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ill_intro);
		button = (Button) findViewById(R.id.buton);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Left empty because the button has its own inline listener.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
}
