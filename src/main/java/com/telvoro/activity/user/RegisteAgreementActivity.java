/*
 * Shows the registration agreement layout; the back control closes it, and other clicks do
 * nothing.
 */
package com.telvoro.activity.user;

import android.os.Bundle;
import android.view.View;

import com.telvoro.BaseActivity;
import com.telvoro.R;

/**
 * 注册协议
 * 
 */
public class RegisteAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registe_agreement);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
}
