/*
 * Shows a result text passed in the "bingfazhengresult" extra, and when the button is pressed it
 * calls startApplyChatThread, but only if isNotUseIntentLogin() returns true. The time view is
 * looked up but never filled in this class.
 */
package com.telvoro.activity.user.illmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.presistence.videochat.GetRoomIdModule;

public class SysmptomResultActivity extends BaseActivity {

	TextView time;

	TextView content;

	Button button;

	GetRoomIdModule roomidmodule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysmptomresultactivity);
		init();
	}

	private void init() {
		String s = getIntent().getStringExtra("bingfazhengresult");
		time = (TextView) findViewById(R.id.time);
		content = (TextView) findViewById(R.id.content);
		button = (Button) findViewById(R.id.button);
		roomidmodule = new GetRoomIdModule();
		content.setText(s);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the button is handled; any other view routed here is ignored.
		if (v == button) {
			if (isNotUseIntentLogin()) {
				startApplyChatThread();
			}
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
}
