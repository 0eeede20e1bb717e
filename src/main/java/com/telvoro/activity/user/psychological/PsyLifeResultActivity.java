/*
 * Shows life-event stress results from the module cached under "getLifeResultModule". Each of the
 * total, negative and positive values is appended to its label's layout text, and the display is
 * capped at ">100". Restart writes "heart_restart" to the cache map and finishes, and button1
 * opens the total assessment screen.
 */
package com.telvoro.activity.user.psychological;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.preisitence.heart.GetLifeResultModule;

public class PsyLifeResultActivity extends BaseActivity {

	Button btn;
	Button btn_restart;
	TextView tv_total;
	TextView tv_negative;
	TextView tv_positive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psy_life_result);
		btn = (Button) findViewById(R.id.button1);
		tv_total = (TextView) findViewById(R.id.TotalStimulus);
		tv_negative = (TextView) findViewById(R.id.NegativeStimulus);
		tv_positive = (TextView) findViewById(R.id.PositiveStimulus);
		btn.setOnClickListener(this);
		btn_restart = (Button) findViewById(R.id.restart);
		btn_restart.setOnClickListener(this);
		GetLifeResultModule module = (GetLifeResultModule) this.getCacheMap().get("getLifeResultModule");
		// The values are parsed only for the comparison below. The text shown uses the original
		// strings.
		int total = Integer.valueOf(module.TotalStimulus);
		int negative = Integer.valueOf(module.NegativeStimulus);
		int positive = Integer.valueOf(module.PositiveStimulus);
		// The cap applies only above 100: a total of 130 appends ">100", while 100 appends "100".
		if (total > 100) {
			tv_total.setText(tv_total.getText().toString() + ">100");
		} else {
			tv_total.setText(tv_total.getText().toString() + module.TotalStimulus);
		}
		if (negative > 100) {
			tv_negative.setText(tv_negative.getText().toString() + ">100");
		} else {
			tv_negative.setText(tv_negative.getText().toString() + module.NegativeStimulus);
		}
		if (positive > 100) {
			tv_positive.setText(tv_positive.getText().toString() + ">100");
		} else {
			tv_positive.setText(tv_positive.getText().toString() + module.PositiveStimulus);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.restart:
			// The flag is written to the cache map before finish closes this screen.
			this.getCacheMap().put("heart_restart", true);
			finish();
			break;
		case R.id.button1:
			Intent intent = new Intent(PsyLifeResultActivity.this, PsyTotalAssessmentActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
}
