/*
 * Entry screen of the drinking section: each of three images opens its own screen, which is the
 * article list, the limit-method screen or the assessment. Only the assessment needs a login;
 * without one, a DrinkLogin dialog is created and this activity is set as its listener, so the
 * dialog's OK reaches handleOkClick and its dismiss reaches handleDismissClick.
 */
package com.telvoro.activity.drink;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.wiget.DrinkLogin;

public class DrinkActivity extends BaseActivity implements OnAlertDialogOkListener {
	
	ImageView iv_drinkbutton,iv_drinkhealthy,iv_drinklimit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.drinkactivity);
		init();
	}
	
	private void init() {
		iv_drinkbutton = (ImageView) findViewById(R.id.drinkbutton);
		iv_drinkhealthy = (ImageView) findViewById(R.id.drinkandhealthy);
		iv_drinklimit = (ImageView) findViewById(R.id.drinkno);
		
		
		iv_drinkbutton.setOnClickListener(this);
		iv_drinkhealthy.setOnClickListener(this);
		iv_drinklimit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drinkandhealthy:
			Intent intent = new Intent(DrinkActivity.this,DrinkArticleActivity.class);
			// These two extras make DrinkArticleActivity show its first title bar and load tag 98
			// with no keyword.
			intent.putExtra("fromkeyword", "");
			intent.putExtra("From", "DRINKACTIVITY");
			startActivity(intent);
			break;
		case R.id.drinkno:
			Intent methodintent = new Intent(DrinkActivity.this,DrinkLimitMethodActivity.class);
			startActivity(methodintent);
			break;
		case R.id.drinkbutton:
			// A logged-in user goes straight to the assessment; otherwise the assessment opens
			// only through the dialog's OK.
			if(isLogin()){
				Intent assessmentIntent = new Intent(DrinkActivity.this,DrinkAssessmentActivity.class);
				startActivity(assessmentIntent);
			}else{
				DrinkLogin.creatAlertDialog(this);
				DrinkLogin.setOnAlertDialogOklistener(this);				
			}
		default:
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	/**
	 * Opens the assessment without checking isLogin again.
	 */
	@Override
	public void handleOkClick() {
		Intent assessmentIntent = new Intent(DrinkActivity.this,DrinkAssessmentActivity.class);
		startActivity(assessmentIntent);
	}

	@Override
	public void handleDismissClick() {
		isNotUseIntentLogin();
	}
}
